// Stand-in for the app's server (catalogue, splash image, agreement pages, DFU files, feedback webhook),
// serving the endpoints of logic.network.BeaconService on 127.0.0.1 from the data files beside this one.
package com.brinovia.feasybeacon.host.server

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.concurrent.CopyOnWriteArrayList

object BeaconServer {

    val dataDir = File("stubs/host/com/brinovia/feasybeacon/host/server")

    /** Feedback posts received, and one line per answered request. */
    val feedback = CopyOnWriteArrayList<String>()
    val log = CopyOnWriteArrayList<String>()

    private var server: HttpServer? = null
    private val gson = Gson()

    /** Starts on the port of the given base URL (e.g. http://127.0.0.1:8080/) unless already running. */
    @Synchronized
    fun start(baseUrl: String) {
        if (server != null) return
        val port = Regex(":(\\d+)").find(baseUrl.removePrefix("http://"))!!.groupValues[1].toInt()
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            createContext("/") { exchange ->
                try {
                    handle(exchange, "http://127.0.0.1:$port/")
                } catch (e: Exception) {
                    reply(exchange, 500, "text/plain", e.toString().toByteArray())
                }
            }
            start()
        }
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }

    /** The catalogue's hash: SHA-1 of its data file. */
    fun catalogueHash(): String =
        MessageDigest.getInstance("SHA-1").digest(File(dataDir, "catalogue.json").readBytes())
            .joinToString("") { "%02x".format(it) }

    private fun handle(exchange: HttpExchange, base: String) {
        val path = exchange.requestURI.path
        val query = exchange.requestURI.rawQuery.orEmpty().split("&").filter { it.contains("=") }
            .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        when {
            path == "/api/device/list" -> {
                val request = JsonParser.parseString(body).asJsonObject
                val hash = catalogueHash()
                if (request.get("hash")?.takeIf { !it.isJsonNull }?.asString == hash) {
                    note("device/list: no change")
                    json(exchange, """{"code":200,"data":null,"msg":"No change"}""")
                } else {
                    val all = JsonParser.parseString(File(dataDir, "catalogue.json").readText()).asJsonArray
                        .map { it.asJsonObject }.filter { it.get("deviceType").asInt == request.get("deviceType").asInt }
                    val page = request.get("page").asInt
                    val size = request.get("size").asInt
                    val list = all.drop(page * size).take(size)
                    note("device/list: ${list.size} of ${all.size}")
                    json(exchange, gson.toJson(mapOf("code" to 200, "msg" to "Success",
                        "data" to mapOf("hash" to hash, "list" to list, "pageNo" to page, "total" to all.size))))
                }
            }
            path == "/api/splash" -> {
                note("splash: ${query["app"]}")
                json(exchange, gson.toJson(mapOf("code" to 200, "data" to mapOf("image" to base + "files/splash.png"))))
            }
            path == "/api/protocol" -> {
                val type = JsonParser.parseString(body).asJsonObject.get("type").asInt
                val page = "agreement_${type}_${query["lang"]}.html"
                note("protocol: $page")
                if (File(dataDir, page).exists()) {
                    json(exchange, gson.toJson(mapOf("code" to 200, "data" to mapOf("url" to base + "files/" + page))))
                } else {
                    json(exchange, """{"code":404,"data":null,"msg":"No such agreement"}""")
                }
            }
            path == "/api/feedback" -> {
                val content = JsonParser.parseString(body).asJsonObject.getAsJsonObject("markdown").get("content").asString
                feedback.add(content)
                note("feedback (${query["key"]}): $content")
                json(exchange, """{"errcode":0,"errmsg":"ok"}""")
            }
            path.startsWith("/api/dfu/") -> file(exchange, File(File(dataDir, "dfu"), path.removePrefix("/api/dfu/") + ".dfu"))
            path.startsWith("/files/") -> file(exchange, File(dataDir, path.removePrefix("/files/")))
            else -> reply(exchange, 404, "text/plain", "not found".toByteArray())
        }
    }

    private fun note(line: String) {
        log.add(line)
        println("[server] $line")
    }

    private fun file(exchange: HttpExchange, file: File) {
        note("file: ${file.name}${if (file.isFile) "" else " (missing)"}")
        if (!file.isFile) {
            reply(exchange, 404, "text/plain", "not found".toByteArray())
            return
        }
        val type = when (file.extension) {
            "png" -> "image/png"
            "html" -> "text/html; charset=utf-8"
            else -> "application/octet-stream"
        }
        reply(exchange, 200, type, file.readBytes())
    }

    private fun json(exchange: HttpExchange, text: String) =
        reply(exchange, 200, "application/json; charset=utf-8", text.toByteArray())

    private fun reply(exchange: HttpExchange, code: Int, type: String, bytes: ByteArray) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}
