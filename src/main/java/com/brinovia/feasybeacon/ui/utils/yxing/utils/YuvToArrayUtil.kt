/*
 * Packs the cropped Y, U and V planes of a YUV_420_888 Image into one byte array, with all Y bytes
 * first and then V and U interleaved. yuvToArray allocates a shared buffer on its first call and
 * passes it to imageToByteArray, which copies each plane row by row. The buffer and pixelCount
 * persist between calls, so every call returns the same array, overwritten in place.
 */
package com.brinovia.feasybeacon.ui.utils.yxing.utils

import android.graphics.ImageFormat
import android.graphics.Rect
import android.media.Image

object YuvToArrayUtil {
    private lateinit var yuvBuffer: ByteArray
    private var pixelCount: Int = -1

    /**
     * The lock stops two callers from filling the buffer at the same time, but both get the same
     * array back, so its contents must be used before the next call.
     */
    @Synchronized
    fun yuvToArray(image: Image): ByteArray {
        if (!::yuvBuffer.isInitialized) {
            pixelCount = image.cropRect.width() * image.cropRect.height()
            val bitsPerPixelFormat = ImageFormat.getBitsPerPixel(ImageFormat.YUV_420_888)
            // At 12 bits per pixel, a 640x480 crop gives 307200 * 12 / 8 = 460800 bytes: 307200
            // for Y plus 153600 for the interleaved chroma.
            yuvBuffer = ByteArray(pixelCount * bitsPerPixelFormat / 8)
        }

        imageToByteArray(image, yuvBuffer)

        return yuvBuffer
    }

    private fun imageToByteArray(image: Image, outputBuffer: ByteArray) {
        assert(image.format == ImageFormat.YUV_420_888)
        val imageCrop = image.cropRect
        val imagePlanes = image.planes

        imagePlanes.forEachIndexed { planeIndex, plane ->
            val outputStride: Int

            // Y is copied first, then V and U are interleaved after it
            var outputOffset = when (planeIndex) {
                0 -> {
                    outputStride = 1
                    0
                }
                1 -> {
                    outputStride = 2
                    // U fills the odd offsets after pixelCount and V (below) fills the even ones,
                    // so the chroma reads as V,U pairs.
                    pixelCount + 1
                }
                2 -> {
                    outputStride = 2
                    pixelCount
                }
                else -> return@forEachIndexed
            }

            val planeBuffer = plane.buffer
            val rowStride = plane.rowStride
            val pixelStride = plane.pixelStride

            val planeCrop = if (planeIndex == 0) {
                imageCrop
            } else {
                Rect(
                    imageCrop.left / 2,
                    imageCrop.top / 2,
                    imageCrop.right / 2,
                    imageCrop.bottom / 2
                )
            }

            val planeWidth = planeCrop.width()
            val planeHeight = planeCrop.height()

            val rowBuffer = ByteArray(plane.rowStride)

            val rowLength = if (pixelStride == 1 && outputStride == 1) {
                planeWidth
            } else {
                ((planeWidth - 1) * pixelStride) + 1
            }

            for (row in 0 until planeHeight) {
                planeBuffer.position((row + planeCrop.top) * rowStride + planeCrop.left * pixelStride)

                if (pixelStride == 1 && outputStride == 1) {
                    planeBuffer.get(outputBuffer, outputOffset, rowLength)
                    outputOffset += rowLength
                } else {
                    planeBuffer.get(rowBuffer, 0, rowLength)
                    for (col in 0 until planeWidth) {
                        outputBuffer[outputOffset] = rowBuffer[col * pixelStride]
                        outputOffset += outputStride
                    }
                }
            }
        }
    }
}
