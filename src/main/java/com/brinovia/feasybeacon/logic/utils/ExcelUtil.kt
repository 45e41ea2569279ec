/*
 * Exports a list of orders as an .xls workbook. writeToExcel builds the header list, picks a file
 * name, gets a destination URI and opens a stream; writeDataToExcel then fills one sheet through
 * the preset and order helpers before writing and closing the workbook. The layout is fixed:
 * preset keys in row 0, their values in row 1, row 2 empty, headers in row 3 and one order per row
 * from row 4. Order cells are placed by matching against the same header array, and an empty
 * string tells the caller the export failed.
 */
package com.brinovia.feasybeacon.logic.utils

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import com.brinovia.feasybeacon.R
import com.brinovia.feasybeacon.logic.model.Order
import com.brinovia.util.ToastUtil
import java.io.File
import java.io.IOException
import java.io.OutputStream
import java.text.SimpleDateFormat
import jxl.Workbook
import jxl.format.Alignment
import jxl.format.Colour
import jxl.format.VerticalAlignment
import jxl.write.Label
import jxl.write.WritableCellFormat
import jxl.write.WritableFont
import jxl.write.WritableSheet

// 写入Xls操作
fun Context.writeToExcel(
    context: Context,
    presetMap: LinkedHashMap<String, Any>,
    orders: List<Order>,
    fileName: String
): String {
    // The four fixed names always take columns 0 to 3, and the LinkedHashMap keeps the preset keys
    // in insertion order, so the key at position i gets header column i + 4.
    val title = arrayOf(
        "TIME",
        "NAME",
        "ADDRESS",
        "CONNECT"
    ) + presetMap.keys // 创建标题列表
    val formattedFileName = createFormattedFileName(fileName) // 创建格式化的文件名
    // A null URI, for example when the MediaStore insert fails, returns an empty string without
    // any toast.
    val uri = createUriForFile(formattedFileName) ?: return "" // 创建文件URI

    try {
        // A null stream also returns an empty string without any toast.
        val stream = contentResolver.openOutputStream(uri) ?: return ""
        // use closes the stream only after writeDataToExcel has written and closed the workbook,
        // so all the workbook data is flushed first.
        stream.use { outputStream ->
            writeDataToExcel(context, outputStream, presetMap, orders, title) // 将数据写入Excel
            ToastUtil.show(this, getString(R.string.write_succeeded)) // 显示写入成功的提示
        }
    } catch (e: IOException) {
        Log.e("TAG", "写入Excel失败", e) // 记录写入失败的日志
        ToastUtil.show(this, getString(R.string.write_failed)) // 显示写入失败的提示
        return ""
    }
    // On success the caller gets the bare file name, not the URI or a full path.
    return formattedFileName
}
// 创建格式化的文件名
private fun createFormattedFileName(fileName: String): String {
    // The literal "TIME" is a sentinel that replaces the name with a year-to-second timestamp,
    // which is 14 digits plus .xls. Any other name just gets the extension appended.
    return if (fileName == "TIME") {
        val simpleDateFormat = SimpleDateFormat("yyyyMMddHHmmss") // 时间格式化
        simpleDateFormat.format(System.currentTimeMillis()) + ".xls" // 使用当前时间作为文件名
    } else {
        "$fileName.xls" // 使用给定的文件名
    }
}

//创建文件URI
private  fun Context.createUriForFile(fileName: String): Uri? {
    val downloadDir = Environment.DIRECTORY_DOWNLOADS + "/BatchModificationRecord" // 文件下载路径
    // From Android 10 the file is created through MediaStore in the Downloads collection, so no
    // direct path is needed, and the content URI returned is null if the insert fails.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val contentValues = ContentValues().apply {
            put(MediaStore.Downloads.RELATIVE_PATH, downloadDir)
            put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            put(MediaStore.MediaColumns.MIME_TYPE, "application/vnd.ms-excel") // 文件的媒体类型
        }
        contentResolver.insert(MediaStore.Downloads.getContentUri("external"), contentValues) // 插入文件，返回URI
    } else {
        // On older versions the path is built by hand under external storage and a file URI is
        // returned. The file itself is created later, when the stream is opened.
        val directory = File(Environment.getExternalStorageDirectory().path + "/" + downloadDir) // 外部存储路径
        if (!directory.exists()) directory.mkdirs() // 如果目录不存在，则创建目录
        val file = File(directory, fileName) // 创建新的文件
        Uri.fromFile(file) // 返回文件的URI
    }
}
// 将数据写入Excel
@Throws(IOException::class)
private fun writeDataToExcel(
    context: Context,
    outputStream: OutputStream,
    presetMap: LinkedHashMap<String, Any>,
    orders: List<Order>,
    title: Array<String>
) {
    // The workbook wraps the caller's stream, and nothing reaches that stream until write() is
    // called.
    val workbook = Workbook.createWorkbook(outputStream) // 创建一个Excel工作簿
    val sheet = workbook.createSheet(context.getString(R.string.batch_modify_records), 0) // 创建一个表格
    writePresetMapToSheet(sheet, presetMap) // 将预设数据写入表格

    // 写入标题
    var col = 0
    // col follows the array index, so header i sits in column i. These are the same indexes that
    // writeOrdersToSheet finds with lastIndexOf.
    title.forEach { header ->
        val cell = Label(col, 3, header, createHeaderCellFormat())
        sheet.addCell(cell) // 添加标题单元格
        sheet.setColumnView(col, 20) // 设置列宽
        col++
    }

    // 写入订单数据
    writeOrdersToSheet(sheet, orders, title)

    // write must come before close. The caller closes the underlying stream after both.
    workbook.write() // 写入工作簿
    workbook.close() // 关闭工作簿
}
// 将预设数据写入表格
private fun writePresetMapToSheet(sheet: WritableSheet, presetMap: LinkedHashMap<String, Any>) {
    // row counts map entries and operationCol adds the extra columns taken by earlier array
    // values, so each key starts at column row + operationCol.
    var row = 0 // 条目索引
    val operationRow = 0 // 操作行索引
    var operationCol = 0 // 操作列索引

    presetMap.forEach { (key, value) ->
        sheet.addCell(Label(row + operationCol, operationRow, key, createHeaderCellFormat())) // 添加键单元格
        sheet.setColumnView(row + operationCol, 20) // 设置列宽

        // An array value spreads across one column per element in row 1, and if it has more than
        // one element, the key cell in row 0 is merged over all of them. Example: {A:1, B:[x,y,z],
        // C:2} puts A in column 0, merges B over columns 1 to 3 with x, y and z below it, and puts
        // C in column 4.
        if (value is Array<*>) { // 如果值是一个数组
            value.forEachIndexed { index, it ->
                sheet.addCell(Label(row + index + operationCol, 1, it.toString(), createCenteredCellFormat())) // 添加数组元素的单元格
                if (value.size > 1) { // 如果数组有多个元素
                    if (index == 0) {
                        sheet.mergeCells(row + operationCol, 0, row + index + operationCol + value.size - 1, 0) // 合并单元格
                    }
                }
            }
            operationCol += value.size - 1 // 数组多占的列
        } else {
            sheet.addCell(Label(row + operationCol, 1, value.toString(), createCenteredCellFormat())) // 添加值单元格
        }

        row++
    }
}
// 将订单数据写入表格
private fun writeOrdersToSheet(sheet: WritableSheet, orders: List<Order>, title: Array<String>) {
    // Order rows start at row 4, just below the headers, and the four fixed fields fill columns 0
    // to 3.
    orders.forEachIndexed { rowIndex, order ->
        val startRow = rowIndex + 4
        sheet.addCell(Label(0, startRow, order.time, createCenteredCellFormat())) // 添加时间单元格
        sheet.addCell(Label(1, startRow, order.name, createCenteredCellFormat())) // 添加名称单元格
        sheet.addCell(Label(2, startRow, order.address, createCenteredCellFormat())) // 添加地址单元格
        sheet.addCell(Label(3, startRow, order.connect.toString(), createCenteredCellFormat())) // 添加连接状态单元格
        // Each map entry goes under the header whose text equals its key. lastIndexOf picks a
        // preset column over a fixed column with the same name, and keys with no matching header
        // are skipped. A null map leaves that row's preset columns blank.
        order.map?.forEach { (modify, used) ->
            val col = title.lastIndexOf(modify) // 查找修改列的索引
            if (col != -1) {
                sheet.addCell(Label(col, startRow, used.toString(), createCenteredCellFormat())) // 添加修改和使用状态的单元格
            }
        }
    }
}
// 创建标题单元格格式
private fun createHeaderCellFormat(): WritableCellFormat {
    // Header cells use bold blue Times at size 10 on a yellow background, centred both ways.
    val font = WritableFont(WritableFont.TIMES, 10, WritableFont.BOLD) // 字体
    font.colour = Colour.BLUE // 字体颜色

    val format = WritableCellFormat(font)
    format.alignment = Alignment.CENTRE // 水平居中
    format.verticalAlignment = VerticalAlignment.CENTRE // 垂直居中
    format.setBackground(Colour.YELLOW) // 设置背景颜色

    return format
}
// 创建居中单元格格式
private fun createCenteredCellFormat(): WritableCellFormat {
    // Data cells use plain black Times at size 10, centred both ways, with no background.
    val font = WritableFont(WritableFont.TIMES, 10) // 字体
    font.colour = Colour.BLACK // 字体颜色

    val format = WritableCellFormat(font)
    format.alignment = Alignment.CENTRE // 水平居中
    format.verticalAlignment = VerticalAlignment.CENTRE // 垂直居中

    return format
}
