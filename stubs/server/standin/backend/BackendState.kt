// Stand-in for the product's backend (REST + websocket server, see StandInBackend): the state it
// keeps in memory, seeded from seed.json, and the JSON shapes the app reads (shared/notes/api.md §4).
package standin.backend

import com.squareup.moshi.Moshi
import java.time.Instant
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

/**
 * Everything the stand-in knows. Not thread-safe by itself: StandInBackend guards it with one lock,
 * and tests read it through StandInBackend.inspect.
 */
class BackendState private constructor(seed: Map<*, *>) {

    class Account(
        val id: Long,
        val email: String,
        var password: String,
        var firstName: String,
        var lastName: String,
        /** A path of the served avatars ("avatars/a1.png") or an absolute URL. */
        var avatar: String
    )

    class UserGroup(
        val id: Int,
        /** The slot: "0" is the admin, "1".. the users. */
        val name: String,
        val code: String,
        var credits: Int,
        var insertedGroup: String?,
        val expireSubscription: String,
        var antiJammingTime: Int,
        var antiJammingTelephone: String,
        /** Ids of the accounts this user group is attached to. */
        val members: MutableSet<Long>
    )

    class Group(val id: Int, val name: String, var status: String, var insertable: Boolean)

    class Zone(val id: Int, val name: String, val index: Int, val type: String, var status: String, var included: Int) {
        val inAlarm get() = status.contains("IN_ALARM", ignoreCase = true)
    }

    class Load(val id: Int, val name: String, val index: Int, var state: String)

    class LogEntry(val id: Int, val timestamp: String, val tipo: String, val messaggio: String, val product: Int, val userGroup: Int)

    class Product(
        val id: Int,
        val serialNumber: String,
        var name: String,
        val model: String,
        val firmware: String,
        var state: String,
        var overallStatus: String,
        var guastoBatteria: Boolean,
        var guastoSistema: Boolean,
        var mancanzaRete: Boolean,
        var allarmeSistema: Boolean,
        val technicians: MutableSet<Long>,
        val userGroups: MutableList<UserGroup>,
        val groups: MutableList<Group>,
        val zones: MutableList<Zone>,
        val loads: MutableList<Load>,
        val logs: MutableList<LogEntry>
    ) {
        /** Ids of every account attached to this product through one of its user groups. */
        val memberIds: Set<Long> get() = userGroups.flatMapTo(LinkedHashSet()) { it.members }

        fun userGroupsOf(userId: Long): List<UserGroup> =
            userGroups.filter { userId in it.members }.sortedBy { it.name }

        fun isAttachedTo(userId: Long) = userGroups.any { userId in it.members }
    }

    /** A billing address; fields holds the nine keys of the app's Invoice besides id. */
    class Invoice(val id: Int, val userId: Long, val fields: MutableMap<String, String?>)

    class Notification(
        val id: Int,
        val userId: Long,
        val pushType: String,
        val description: String,
        val productName: String,
        val timestamp: String
    )

    class Payment(val id: Int, val userGroupId: Int, val credits: Int, val amount: String, val invoiceId: Int, val type: String)

    class PushRegistration(val userId: Long, val registrationId: String, val cloudMessageType: String)

    var appVersion: Long = (seed["app_version"] as? Number)?.toLong() ?: 0L
    /** Paths of the avatar images served under static/. */
    val avatars: List<String> = (seed["avatars"] as? List<*>).orEmpty().map { it.toString() }
    val accounts = mutableListOf<Account>()
    /** Token key → account id; one key per login, removed by logout. */
    val tokens = LinkedHashMap<String, Long>()
    val products = mutableListOf<Product>()
    val invoices = mutableListOf<Invoice>()
    val notifications = mutableListOf<Notification>()
    val payments = mutableListOf<Payment>()
    val pushRegistrations = mutableListOf<PushRegistration>()
    /** E-mail addresses a password reset was asked for. */
    val passwordResets = mutableListOf<String>()

    init {
        for (u in maps(seed["users"])) {
            accounts += Account(u.long("id"), u.str("email"), u.str("password"), u.str("first_name"),
                u.str("last_name"), u.str("avatar"))
        }
        for (p in maps(seed["systems"])) {
            val productId = p.int("id")
            products += Product(
                id = productId,
                serialNumber = p.str("serial_number"),
                name = p.str("name"),
                model = p.str("model"),
                firmware = p.str("firmware"),
                state = p.str("state"),
                overallStatus = p.str("overall_status"),
                guastoBatteria = p["guasto_batteria"] == true,
                guastoSistema = p["guasto_sistema"] == true,
                mancanzaRete = p["mancanza_rete"] == true,
                allarmeSistema = p["allarme_sistema"] == true,
                technicians = (p["technicians"] as? List<*>).orEmpty().mapTo(LinkedHashSet()) { (it as Number).toLong() },
                userGroups = maps(p["user_groups"]).mapTo(mutableListOf()) { g ->
                    UserGroup(g.int("id"), g.str("name"), g.str("code"), g.int("credits"),
                        g["inserted_group"] as? String, g.str("expire_subscription"), g.int("anti_jamming_time"),
                        g.str("anti_jamming_telephone"),
                        (g["members"] as? List<*>).orEmpty().mapTo(LinkedHashSet()) { (it as Number).toLong() })
                },
                groups = maps(p["groups"]).mapTo(mutableListOf()) { g ->
                    Group(g.int("id"), g.str("name"), g.str("status"), g["insertable"] == true)
                },
                zones = maps(p["zones"]).mapTo(mutableListOf()) { z ->
                    Zone(z.int("id"), z.str("name"), z.int("index"), z.str("type"), z.str("status"), z.int("included"))
                },
                loads = maps(p["loads"]).mapTo(mutableListOf()) { l ->
                    Load(l.int("id"), l.str("name"), l.int("index"), l.str("state"))
                },
                logs = maps(p["logs"]).mapTo(mutableListOf()) { l ->
                    LogEntry(l.int("id"), l.str("timestamp"), l.str("tipo"), l.str("messaggio"), productId, l.int("user_group"))
                }
            )
        }
        for (i in maps(seed["invoices"])) {
            invoices += Invoice(i.int("id"), i.long("user"),
                INVOICE_FIELDS.associateWithTo(LinkedHashMap()) { i[it] as? String })
        }
        for (n in maps(seed["notifications"])) {
            notifications += Notification(n.int("id"), n.long("user"), n.str("push_type"), n.str("description"),
                n.str("product_name"), n.str("timestamp"))
        }
    }

    fun account(id: Long): Account? = accounts.find { it.id == id }

    fun accountByEmail(email: String?): Account? = accounts.find { it.email.equals(email, ignoreCase = true) }

    fun accountByToken(key: String?): Account? = tokens[key]?.let { account(it) }

    fun product(id: Int?): Product? = products.find { it.id == id }

    fun productBySerial(serial: String?): Product? = products.find { it.serialNumber == serial }

    fun userGroup(id: Int?): UserGroup? = products.asSequence().flatMap { it.userGroups }.find { it.id == id }

    fun productsOf(userId: Long): List<Product> = products.filter { it.isAttachedTo(userId) }

    fun nextAccountId(): Long = (accounts.maxOfOrNull { it.id } ?: 0L) + 1
    fun nextInvoiceId(): Int = (invoices.maxOfOrNull { it.id } ?: 0) + 1
    fun nextLogId(): Int = (products.flatMap { it.logs }.maxOfOrNull { it.id } ?: 0) + 1
    fun nextPaymentId(): Int = (payments.maxOfOrNull { it.id } ?: 0) + 1

    /** Appends a log entry stamped now to the product. */
    fun addLog(product: Product, tipo: String, messaggio: String, userGroupId: Int): LogEntry =
        LogEntry(nextLogId(), now(), tipo, messaggio, product.id, userGroupId).also { product.logs += it }

    // JSON shapes of api.md §4 (Maps and Lists for Moshi; absolute URLs need the server's base URL).

    fun profileJson(a: Account, baseUrl: String): Map<String, Any> = linkedMapOf(
        "user" to linkedMapOf("id" to a.id, "username" to a.email, "email" to a.email),
        "first_name" to a.firstName,
        "last_name" to a.lastName,
        "avatar" to absoluteUrl(a.avatar, baseUrl)
    )

    fun productJson(p: Product, userId: Long): Map<String, Any> = linkedMapOf(
        "id" to p.id,
        "name" to p.name,
        "serial_number" to p.serialNumber,
        "is_connected" to (p.state != "DISCONNECTED"),
        "is_technician" to (userId in p.technicians),
        "state" to p.state,
        "overall_status" to p.overallStatus,
        "guasto_batteria" to p.guastoBatteria,
        "guasto_sistema" to p.guastoSistema,
        "mancanza_rete" to p.mancanzaRete,
        "allarme_sistema" to p.allarmeSistema,
        "model" to p.model,
        "firmware" to p.firmware,
        "user_groups" to p.userGroupsOf(userId).map { userGroupJson(it) }
    )

    fun userGroupJson(g: UserGroup): Map<String, Any?> = linkedMapOf(
        "id" to g.id,
        "name" to g.name,
        "credits" to g.credits,
        "inserted_group" to g.insertedGroup,
        "expire_subscription" to g.expireSubscription,
        "anti_jamming_time" to g.antiJammingTime,
        "anti_jamming_telephone" to g.antiJammingTelephone
    )

    fun groupJson(g: Group): Map<String, Any> =
        linkedMapOf("id" to g.id, "name" to g.name, "status" to g.status, "insertable" to g.insertable)

    fun zoneJson(z: Zone): Map<String, Any> = linkedMapOf(
        "id" to z.id, "status" to z.status, "name" to z.name, "index" to z.index, "type" to z.type, "included" to z.included)

    fun loadJson(l: Load): Map<String, Any> = linkedMapOf("id" to l.id, "name" to l.name, "index" to l.index, "state" to l.state)

    fun logJson(l: LogEntry): Map<String, Any> = linkedMapOf(
        "id" to l.id, "timestamp" to l.timestamp, "tipo" to l.tipo, "messaggio" to l.messaggio,
        "product" to l.product, "user_group" to l.userGroup)

    fun invoiceJson(i: Invoice): Map<String, Any?> = LinkedHashMap<String, Any?>().apply {
        put("id", i.id)
        putAll(i.fields)
    }

    fun notificationJson(n: Notification): Map<String, Any> = linkedMapOf(
        "id" to n.id, "push_type" to n.pushType, "description" to n.description, "product_name" to n.productName,
        "timestamp" to n.timestamp, "profile" to n.userId)

    fun absoluteUrl(pathOrUrl: String, baseUrl: String): String =
        if (pathOrUrl.startsWith("http://") || pathOrUrl.startsWith("https://")) pathOrUrl else "${baseUrl}static/$pathOrUrl"

    companion object {
        /** The keys of an Invoice besides id, in the app's order. */
        val INVOICE_FIELDS = listOf("nome", "cognome", "codice_fiscale", "citta", "via", "numero", "cap", "email",
            "codice_destinatario")

        val moshi: Moshi = Moshi.Builder().build()
        private val anyAdapter = moshi.adapter(Any::class.java)

        fun parseJson(text: String): Any? = if (text.isBlank()) null else anyAdapter.fromJson(text)

        fun toJson(value: Any): String = anyAdapter.toJson(value)

        /** Now in RFC 3339 with zone, whole seconds ("2025-03-01T10:15:00Z"). */
        fun now(): String = DateTimeFormatter.ISO_INSTANT.format(Instant.now().truncatedTo(ChronoUnit.SECONDS))

        fun instantOf(timestamp: String): Instant = OffsetDateTime.parse(timestamp).toInstant()

        fun load(resource: String): BackendState {
            val text = BackendState::class.java.getResourceAsStream(resource)?.use { it.readBytes().decodeToString() }
                ?: throw IllegalArgumentException("seed $resource not on the class path")
            return BackendState(parseJson(text) as Map<*, *>)
        }

        private fun maps(value: Any?): List<Map<*, *>> = (value as? List<*>).orEmpty().map { it as Map<*, *> }
        private fun Map<*, *>.str(key: String): String = this[key] as String
        private fun Map<*, *>.int(key: String): Int = (this[key] as Number).toInt()
        private fun Map<*, *>.long(key: String): Long = (this[key] as Number).toLong()
    }
}
