// Stand-in for the product's backend (see StandInBackend): its websocket at /wss//<userId>/, which
// takes the app's commands (group, zone, load, maintenance, sync_log) and pushes state changes to
// every socket of the users of the system concerned (shared/notes/api.md §7).
package standin.backend

import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse

/** Every method runs under lock, the lock that guards state. */
internal class BackendSockets(private val lock: Any, private val state: BackendState) {

    /** Open sockets by the user id of their path. */
    private val sockets = HashMap<Long, MutableList<WebSocket>>()

    fun upgrade(route: String): MockResponse {
        val userId = PATH.matchEntire(route)?.groupValues?.get(1)?.toLongOrNull()
            ?: return MockResponse().setResponseCode(404)
        return MockResponse().withWebSocketUpgrade(Listener(userId))
    }

    private inner class Listener(val userId: Long) : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) = synchronized(lock) {
            sockets.getOrPut(userId) { mutableListOf() }.add(webSocket)
            Unit
        }

        override fun onMessage(webSocket: WebSocket, text: String) = synchronized(lock) {
            try {
                command(webSocket, BackendState.parseJson(text) as? Map<*, *> ?: emptyMap<Any, Any>())
            } catch (e: Exception) {
                send(webSocket, "error", mapOf("msg" to "Comando non valido: $e", "code" to 400))
            }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            forget(webSocket)
            webSocket.close(1000, null)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) = forget(webSocket)

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = forget(webSocket)

        private fun forget(webSocket: WebSocket) = synchronized(lock) {
            sockets[userId]?.remove(webSocket)
            Unit
        }
    }

    private fun command(socket: WebSocket, message: Map<*, *>) {
        val user = state.accountByToken(message["token"] as? String)
            ?: return send(socket, "error", mapOf("msg" to "Sessione scaduta.", "code" to 401))
        val content = message["content"] as? Map<*, *> ?: emptyMap<Any, Any>()
        val product = state.productBySerial(content["serial_number"] as? String)?.takeIf { it.isAttachedTo(user.id) }
            ?: return send(socket, "error", mapOf("msg" to "Impianto non trovato.", "code" to 404))
        val id = (content["id"] as? Number)?.toInt()
        when (message["type"]) {
            "group" -> {
                val group = product.groups.find { it.id == id } ?: return notFound(socket, "Gruppo")
                group(socket, user, product, group, (content["mode"] as? Number)?.toInt())
            }
            "zone" -> {
                val zone = product.zones.find { it.id == id } ?: return notFound(socket, "Zona")
                val included = (content["included"] as? Number)?.toInt()
                if (included == null || included < 0) return invalid(socket)
                zone.included = included
                sendZone(product, zone)
            }
            "load" -> {
                val load = product.loads.find { it.id == id } ?: return notFound(socket, "Carico")
                val loadState = (content["state"] as? String)?.uppercase()
                if (loadState != "ATTIVATO" && loadState != "DISATTIVATO") return invalid(socket)
                load.state = loadState
                sendToUsers(product.memberIds, "load", mapOf("product" to product.id, "id" to load.id, "state" to load.state))
            }
            "maintenance" -> {
                if (user.id !in product.technicians) {
                    return send(socket, "error", mapOf("msg" to "Solo un tecnico può gestire la manutenzione.", "code" to 403))
                }
                val (newState, text) = when (content["type"]) {
                    "P" -> "MAINTENANCE" to "Manutenzione parziale"
                    "T" -> "MAINTENANCE" to "Manutenzione totale"
                    "D" -> "CONNECTED" to "Manutenzione disattivata"
                    else -> return invalid(socket)
                }
                state.addLog(product, "T", text, actingUserGroup(product, user.id))
                setProductState(product, newState)
            }
            "sync_log" -> socket.send(BackendState.toJson(mapOf("type" to "log_list")))
            else -> invalid(socket)
        }
    }

    /** Arms (mode 1, or 4 to force) or disarms (mode 0) a group, or asks to force it. */
    private fun group(socket: WebSocket, user: BackendState.Account, product: BackendState.Product,
                      group: BackendState.Group, mode: Int?) {
        val actingUserGroup = actingUserGroup(product, user.id)
        when (mode) {
            0 -> {
                group.status = "DISARMED"
                state.addLog(product, "D", "Disinserito ${group.name}", actingUserGroup)
            }
            1, 4 -> {
                val alarmed = product.zones.firstOrNull { it.included > 0 && it.inAlarm }
                if (mode == 1 && alarmed != null) {
                    // One per user group of this user: the app keeps the one of the user group it shows.
                    for (userGroup in product.userGroupsOf(user.id)) {
                        sendToUsers(setOf(user.id), "drive_force", mapOf("product" to product.id, "group" to group.id,
                            "usergroup" to userGroup.id,
                            "msg" to "La zona ${alarmed.name} è in allarme. Forzare l'inserimento di ${group.name}?"))
                    }
                    return
                }
                group.status = "INSERTED"
                state.addLog(product, "I", (if (mode == 4) "Inserito forzato " else "Inserito ") + group.name, actingUserGroup)
            }
            else -> return invalid(socket)
        }
        val inserted = if (group.status == "INSERTED") group else product.groups.firstOrNull { it.status == "INSERTED" }
        sendToUsers(product.memberIds, "group", state.groupJson(group))
        for (userGroup in product.userGroups) {
            userGroup.insertedGroup = inserted?.name
            sendToUsers(userGroup.members, "inserted_group",
                mapOf("usergroup_id" to userGroup.id, "inserted_group" to userGroup.insertedGroup))
        }
    }

    /** The user group a command of this user is logged under: the first by name that is not the admin "0". */
    private fun actingUserGroup(product: BackendState.Product, userId: Long): Int =
        product.userGroupsOf(userId).let { groups -> (groups.firstOrNull { it.name != "0" } ?: groups.first()).id }

    fun setProductState(product: BackendState.Product, newState: String) {
        product.state = newState
        product.overallStatus = newState
        sendToUsers(product.memberIds, "product",
            mapOf("product" to product.id, "overall_status" to product.overallStatus, "status" to product.state))
    }

    fun sendZone(product: BackendState.Product, zone: BackendState.Zone) = sendToUsers(product.memberIds, "zone",
        mapOf("product" to product.id, "id" to zone.id, "status" to zone.status, "included" to zone.included, "type" to zone.type))

    fun openCount(userId: Long): Int = sockets[userId]?.size ?: 0

    fun closeAll() {
        for (socket in sockets.values.flatten()) socket.close(1001, "server shutdown")
        sockets.clear()
    }

    private fun sendToUsers(userIds: Set<Long>, type: String, content: Map<String, Any?>) {
        for (userId in userIds) for (socket in sockets[userId].orEmpty()) send(socket, type, content)
    }

    private fun send(socket: WebSocket, type: String, content: Map<String, Any?>) {
        socket.send(BackendState.toJson(mapOf("type" to type, "content" to content)))
    }

    private fun notFound(socket: WebSocket, what: String) =
        send(socket, "error", mapOf("msg" to "$what inesistente.", "code" to 404))

    private fun invalid(socket: WebSocket) = send(socket, "error", mapOf("msg" to "Comando non valido.", "code" to 400))

    private companion object {
        /** The app's /wss//<userId>/, and /wss/<userId>/ when a proxy merges the slashes. */
        val PATH = Regex("/wss//?(\\d+)/?")
    }
}
