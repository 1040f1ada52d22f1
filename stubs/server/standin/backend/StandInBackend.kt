// Stand-in for the product's backend: an in-process HTTP + websocket server (okhttp3 MockWebServer
// with a dispatcher of its own) on a free loopback port, speaking the protocol of shared/notes/api.md
// from the state in BackendState. Tests and the start command start it; the app is pointed at it
// with pointAppAtIt().
package standin.backend

import java.io.Closeable
import java.net.InetAddress
import java.util.UUID
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

class StandInBackend(seedResource: String = "/standin/backend/seed.json") : Closeable {

    private val lock = Any()
    private val state = BackendState.load(seedResource)
    private val server = MockWebServer()
    private val sockets = BackendSockets(lock, state)
    private var port = 0

    /** "http://127.0.0.1:<port>/", once started. */
    val restUrl: String get() = "http://127.0.0.1:${startedPort()}/"

    /** "ws://127.0.0.1:<port>"; the app appends "/wss//<userId>/". */
    val websocketUrl: String get() = "ws://127.0.0.1:${startedPort()}"

    fun start(): StandInBackend {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = handle(request)
        }
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        port = server.port
        return this
    }

    /** Sets the system properties the app reads its backend and websocket URLs from. */
    fun pointAppAtIt() {
        System.setProperty("femax.backend.url", restUrl)
        System.setProperty("femax.websocket.url", websocketUrl)
    }

    /** Runs block on the live state under the server's lock, for assertions. */
    fun <T> inspect(block: (BackendState) -> T): T = synchronized(lock) { block(state) }

    /**
     * What a real system reports when its state changes: sets state and overall_status (one of
     * CONNECTED, BUSY, MAINTENANCE, DISCONNECTED, ALARM, MEMORY_ALARM) and sends `product` to its users.
     */
    fun setSystemState(serial: String, newState: String) = synchronized(lock) {
        val product = requireNotNull(state.productBySerial(serial)) { "no system $serial" }
        require(newState in OVERALL_STATUSES) { "not an overall_status: $newState" }
        sockets.setProductState(product, newState)
    }

    /** What a real system reports when a zone goes into or out of alarm: status IN_ALARM / OK, sends `zone`. */
    fun setZoneAlarm(zoneId: Int, inAlarm: Boolean) = synchronized(lock) {
        val product = requireNotNull(state.products.find { p -> p.zones.any { it.id == zoneId } }) { "no zone $zoneId" }
        val zone = product.zones.first { it.id == zoneId }
        zone.status = if (inAlarm) "IN_ALARM" else "OK"
        sockets.sendZone(product, zone)
    }

    /**
     * Waits until the server holds at least count open websockets of this user (the app connects in
     * the background, and pushes sent before that reach no one). False on timeout.
     */
    fun awaitSockets(userId: Long, count: Int = 1, timeoutMillis: Long = 5000): Boolean {
        val end = System.currentTimeMillis() + timeoutMillis
        while (synchronized(lock) { sockets.openCount(userId) } < count) {
            if (System.currentTimeMillis() > end) return false
            Thread.sleep(20)
        }
        return true
    }

    override fun close() {
        synchronized(lock) { sockets.closeAll() }
        server.shutdown()
    }

    private fun startedPort(): Int = port.also { check(it != 0) { "StandInBackend not started" } }

    // HTTP

    private class Reply(val code: Int, val body: Any?)

    private fun handle(request: RecordedRequest): MockResponse {
        val route = (request.path ?: "/").substringBefore('?')
        if (route.startsWith("/wss/")) return sockets.upgrade(route)
        val method = request.method ?: "GET"
        if (method == "GET" && route.startsWith("/static/")) return image(route.removePrefix("/static/"))
        val reply = try {
            synchronized(lock) { route(method, route, request) }
        } catch (e: Exception) {
            // A body that is not JSON, or JSON of the wrong shape.
            Reply(400, mapOf("error_msg" to "Richiesta non valida: $e"))
        }
        val response = MockResponse().setResponseCode(reply.code)
        if (method == "GET") response.setHeader("Cache-Control", "no-store")
        if (reply.body != null) {
            response.setHeader("Content-Type", "application/json").setBody(BackendState.toJson(reply.body))
        }
        return response
    }

    private fun image(path: String): MockResponse {
        val bytes = if (path in synchronized(lock) { state.avatars }) {
            javaClass.getResourceAsStream("/standin/backend/$path")?.use { it.readBytes() }
        } else null
        if (bytes == null) return MockResponse().setResponseCode(404)
            .setHeader("Content-Type", "application/json").setBody("""{"detail":"Non trovato."}""")
        return MockResponse().setHeader("Content-Type", "image/png").setHeader("Cache-Control", "no-store")
            .setBody(Buffer().write(bytes))
    }

    private fun route(method: String, route: String, request: RecordedRequest): Reply {
        val body = { (BackendState.parseJson(request.body.readUtf8()) as? Map<*, *>).orEmpty() }
        when (route) {
            "/rest-auth/login/" -> return onlyPost(method) { login(body()) }
            "/rest-auth/register/" -> return onlyPost(method) { register(body()) }
            "/rest-auth/password/reset/" -> return onlyPost(method) { passwordReset(body()) }
            "/rest-auth/logout/" -> return onlyPost(method) { logout(request) }
            "/app-version/" -> return if (method == "GET") Reply(200, mapOf("android_version_code" to state.appVersion))
                else notAllowed()
        }
        val user = state.accountByToken(tokenOf(request))
        if (user == null) {
            // A 401 on device/gcm/ would crash the app's anonymous screen (api.md §3): 403 there.
            return if (route == "/device/gcm/") Reply(403, mapOf("detail" to "Token non valido."))
            else Reply(401, mapOf("detail" to "Token non valido o mancante."))
        }
        val query = request.requestUrl
        val productSerial = query?.queryParameter("product_serial")
        val idUserGroup = query?.queryParameter("id_user_group")
        return when {
            route == "/profile/" && method == "GET" -> Reply(200, state.profileJson(user, restUrl))
            route == "/profile/" && method == "PATCH" -> updateProfile(user, body())
            route == "/avatars/" && method == "GET" -> Reply(200, state.avatars.map { state.absoluteUrl(it, restUrl) })
            route == "/my-products/" && method == "GET" -> Reply(200, state.productsOf(user.id).map { state.productJson(it, user.id) })
            route == "/register-product/" && method == "POST" -> registerProduct(user, body())
            route == "/unregister-product/" && method == "POST" -> unregisterProduct(user, body())
            route == "/my-groups/" && method == "GET" ->
                withProduct(user, productSerial, idUserGroup) { p -> p.groups.map { state.groupJson(it) } }
            route == "/my-zones/" && method == "GET" ->
                withProduct(user, productSerial, idUserGroup) { p -> p.zones.map { state.zoneJson(it) } }
            route == "/my-loads/" && method == "GET" ->
                withProduct(user, productSerial, idUserGroup) { p -> p.loads.map { state.loadJson(it) } }
            route == "/my-logs/" && method == "GET" -> withProduct(user, productSerial, idUserGroup) { p ->
                p.logs.sortedByDescending { BackendState.instantOf(it.timestamp) }.map { state.logJson(it) }
            }
            route.matches(Regex("/user-group/\\d+/")) -> userGroup(user, method, route.split('/')[2].toInt(), body)
            route == "/invoices/" && method == "GET" ->
                Reply(200, state.invoices.filter { it.userId == user.id }.map { state.invoiceJson(it) })
            route == "/invoices/" && method == "POST" -> newInvoice(user, body())
            route.matches(Regex("/invoices/\\d+/")) -> invoice(user, method, route.split('/')[2].toInt(), body)
            route == "/apple-payment/" && method == "POST" -> pay(user, body())
            route == "/device/gcm/" && method == "POST" -> pushRegistration(user, body())
            route == "/push-notifications/" && method == "GET" -> Reply(200,
                state.notifications.filter { it.userId == user.id }
                    .sortedByDescending { BackendState.instantOf(it.timestamp) }.map { state.notificationJson(it) })
            KNOWN_ROUTES.any { route.matches(it) } -> notAllowed()
            else -> Reply(404, mapOf("detail" to "Non trovato."))
        }
    }

    private fun onlyPost(method: String, action: () -> Reply): Reply = if (method == "POST") action() else notAllowed()

    private fun notAllowed() = Reply(405, mapOf("detail" to "Metodo non consentito."))

    private fun error(message: String, code: Int = 400) = Reply(code, mapOf("error_msg" to message))

    private fun tokenOf(request: RecordedRequest): String? =
        request.getHeader("Authorization")?.trim()?.takeIf { it.startsWith("Token ") }?.removePrefix("Token ")?.trim()

    // Accounts

    private fun login(body: Map<*, *>): Reply {
        val account = state.accountByEmail(body["username"] as? String ?: body["email"] as? String)
        if (account == null || account.password != body["password"]) {
            return Reply(400, mapOf("non_field_errors" to listOf("Impossibile accedere con le credenziali fornite.")))
        }
        val key = UUID.randomUUID().toString().replace("-", "")
        state.tokens[key] = account.id
        return Reply(200, mapOf("key" to key))
    }

    private fun logout(request: RecordedRequest): Reply {
        // Never 401 here (api.md §3): an unknown token is simply already logged out.
        tokenOf(request)?.let { state.tokens.remove(it) }
        return Reply(200, mapOf("detail" to "Logout effettuato."))
    }

    private fun register(body: Map<*, *>): Reply {
        val email = (body["email"] as? String ?: body["username"] as? String)?.trim().orEmpty()
        val password1 = body["password1"] as? String ?: ""
        val password2 = body["password2"] as? String ?: ""
        val profile = body["profile"] as? Map<*, *>
        val firstName = (profile?.get("first_name") ?: body["first_name"]) as? String ?: ""
        val lastName = (profile?.get("last_name") ?: body["last_name"]) as? String ?: ""
        val errors = LinkedHashMap<String, List<String>>()
        when {
            email.isEmpty() -> errors["email"] = listOf(REQUIRED)
            !EMAIL.matches(email) -> errors["email"] = listOf("Inserisci un indirizzo email valido.")
            state.accountByEmail(email) != null -> errors["email"] = listOf("Un utente è già registrato con questo indirizzo e-mail.")
        }
        if (password1.isEmpty()) errors["password1"] = listOf(REQUIRED)
        when {
            password2.isEmpty() -> errors["password2"] = listOf(REQUIRED)
            password1.isNotEmpty() && password1 != password2 -> errors["password2"] = listOf("Le due password non coincidono.")
        }
        if (firstName.isBlank()) errors["first_name"] = listOf(REQUIRED)
        if (lastName.isBlank()) errors["last_name"] = listOf(REQUIRED)
        if (errors.isNotEmpty()) return Reply(400, errors)
        val account = BackendState.Account(state.nextAccountId(), email, password1, firstName.trim(), lastName.trim(),
            state.avatars.firstOrNull() ?: "")
        state.accounts += account
        return Reply(201, mapOf("detail" to "Registrazione completata."))
    }

    private fun passwordReset(body: Map<*, *>): Reply {
        // Every address is accepted (api.md §5.1.4): an error here would show nothing on the login screen.
        state.passwordResets += body["email"] as? String ?: ""
        return Reply(200, mapOf("detail" to "E-mail per il reset della password inviata."))
    }

    private fun updateProfile(user: BackendState.Account, body: Map<*, *>): Reply {
        (body["first_name"] as? String)?.let { user.firstName = it }
        (body["last_name"] as? String)?.let { user.lastName = it }
        (body["avatar"] as? String)?.takeIf { it.isNotBlank() }?.let { url ->
            // Keep one of our own avatars as its path, so it follows the server's port.
            user.avatar = state.avatars.find { state.absoluteUrl(it, restUrl) == url } ?: url
        }
        return Reply(200, state.profileJson(user, restUrl))
    }

    // Systems

    private fun registerProduct(user: BackendState.Account, body: Map<*, *>): Reply {
        val product = state.productBySerial((body["product_serial"] as? String)?.trim())
            ?: return error("Numero di serie non riconosciuto.")
        val slot = body["utenza"]?.toString()?.trim()?.removeSuffix(".0")
        val userGroup = product.userGroups.find { it.name == slot && it.code == body["code"]?.toString() }
            ?: return error("Codice utente non valido.")
        userGroup.members += user.id
        return Reply(201, state.productJson(product, user.id))
    }

    private fun unregisterProduct(user: BackendState.Account, body: Map<*, *>): Reply {
        val product = state.product((body["product_id"] as? Number)?.toInt())?.takeIf { it.isAttachedTo(user.id) }
            ?: return error("Impianto non trovato.")
        product.userGroups.forEach { it.members -= user.id }
        return Reply(200, mapOf("detail" to "Impianto rimosso."))
    }

    private fun withProduct(user: BackendState.Account, serial: String?, idUserGroup: String?,
                            list: (BackendState.Product) -> List<Any>): Reply {
        val product = state.productBySerial(serial)?.takeIf { it.isAttachedTo(user.id) }
            ?: return error("Impianto non trovato.")
        if (idUserGroup != null && product.userGroupsOf(user.id).none { it.id.toString() == idUserGroup }) {
            return error("Utenza non valida per questo impianto.")
        }
        return Reply(200, list(product))
    }

    private fun userGroup(user: BackendState.Account, method: String, id: Int, body: () -> Map<*, *>): Reply {
        val userGroup = state.userGroup(id)?.takeIf { user.id in it.members }
            ?: return Reply(404, mapOf("error_msg" to "Utenza non trovata."))
        when (method) {
            "GET" -> {}
            "PATCH" -> {
                val b = body()
                (b["anti_jamming_time"] as? Number)?.let { userGroup.antiJammingTime = it.toInt() }
                (b["anti_jamming_telephone"] as? String)?.let { userGroup.antiJammingTelephone = it }
            }
            else -> return notAllowed()
        }
        return Reply(200, state.userGroupJson(userGroup))
    }

    // Invoices (billing addresses) and payments

    private fun newInvoice(user: BackendState.Account, body: Map<*, *>): Reply {
        val invoice = BackendState.Invoice(state.nextInvoiceId(), user.id,
            BackendState.INVOICE_FIELDS.associateWithTo(LinkedHashMap()) { body[it]?.toString() ?: if (it in NULL_OK) null else "" })
        state.invoices += invoice
        return Reply(201, state.invoiceJson(invoice))
    }

    private fun invoice(user: BackendState.Account, method: String, id: Int, body: () -> Map<*, *>): Reply {
        val invoice = state.invoices.find { it.id == id && it.userId == user.id }
            ?: return Reply(404, mapOf("error_msg" to "Indirizzo non trovato."))
        return when (method) {
            "GET" -> Reply(200, state.invoiceJson(invoice))
            "PATCH", "PUT" -> {
                val b = body()
                for (key in BackendState.INVOICE_FIELDS) if (b.containsKey(key)) invoice.fields[key] = b[key]?.toString()
                Reply(200, state.invoiceJson(invoice))
            }
            "DELETE" -> {
                state.invoices -= invoice
                Reply(204, null)
            }
            else -> notAllowed()
        }
    }

    private fun pay(user: BackendState.Account, body: Map<*, *>): Reply {
        val userGroup = state.userGroup((body["user_group"] as? Number)?.toInt())?.takeIf { user.id in it.members }
            ?: return error("Utenza non valida.")
        val invoiceId = (body["invoice"] as? Number)?.toInt()
        if (state.invoices.none { it.id == invoiceId && it.userId == user.id }) return error("Indirizzo di fatturazione non valido.")
        val credits = body["credits"]?.toString()?.toDoubleOrNull()?.toInt()?.takeIf { it > 0 }
            ?: return error("Numero di crediti non valido.")
        val payment = BackendState.Payment(state.nextPaymentId(), userGroup.id, credits,
            body["amount"]?.toString() ?: "0", invoiceId!!, body["type"]?.toString() ?: "")
        state.payments += payment
        userGroup.credits += credits
        return Reply(201, mapOf("id" to payment.id, "user_group" to userGroup.id, "credits" to userGroup.credits))
    }

    private fun pushRegistration(user: BackendState.Account, body: Map<*, *>): Reply {
        val registrationId = (body["registration_id"] as? String)?.takeIf { it.isNotBlank() }
            ?: return Reply(400, mapOf("registration_id" to listOf(REQUIRED)))
        val type = body["cloud_message_type"] as? String ?: "FCM"
        state.pushRegistrations.removeAll { it.registrationId == registrationId }
        state.pushRegistrations += BackendState.PushRegistration(user.id, registrationId, type)
        return Reply(201, mapOf("registration_id" to registrationId, "cloud_message_type" to type))
    }

    private companion object {
        const val REQUIRED = "Questo campo è obbligatorio."
        val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
        val NULL_OK = setOf("email", "codice_destinatario")
        val OVERALL_STATUSES = setOf("CONNECTED", "BUSY", "MAINTENANCE", "DISCONNECTED", "ALARM", "MEMORY_ALARM")
        val KNOWN_ROUTES = listOf("/profile/", "/avatars/", "/my-products/", "/register-product/", "/unregister-product/",
            "/my-groups/", "/my-zones/", "/my-loads/", "/my-logs/", "/user-group/\\d+/", "/invoices/", "/invoices/\\d+/",
            "/apple-payment/", "/device/gcm/", "/push-notifications/").map { Regex(it) }
    }
}
