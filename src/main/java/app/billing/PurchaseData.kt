/*
 * Holds one purchase's order id, product ids and purchase token. They are filled either from
 * separate values or from a JSON object, and written back as a JSON-style string.
 */
package app.billing

import org.json.JSONObject
import okhttp3.internal.toImmutableList

class PurchaseData {

    var orderId: String = ""
    var products: List<String> = emptyList()
    var purchaseToken: String = ""

    constructor()

    constructor(orderId: String, products: List<String>, purchaseToken: String, packageName: String) : this() {
        this.orderId = orderId
        this.products = products
        this.purchaseToken = purchaseToken
    }

    /**
     * Missing keys leave empty values: no orderId gives an empty string, and an absent products
     * array gives an empty list.
     */
    constructor(jsonObject: JSONObject) : this() {
        this.orderId = jsonObject.optString("orderId")
        val products_json = jsonObject.optJSONArray("products")
        val products = ArrayList<String>()
        if (products_json != null) {
            for (j in 0 until products_json.length()) {
                products.add(products_json.optString(j))
            }
        }
        this.products = products.toImmutableList()
        this.purchaseToken = jsonObject.optString("purchaseToken", "")
        jsonObject.optString("packageName", "")
    }

    override fun toString(): String {
        // For orderId "A", products [x, y] and token "t", this yields
        // {"orderId":"A","products":[x, y],"purchaseToken":"t"}.
        return listOf(
            "\"orderId\":\"$orderId\"",
            "\"products\":" + products.joinToString(", ", "[", "]"),
            "\"purchaseToken\":\"$purchaseToken\""
        ).let{"{${it.joinToString(",")}}"}
    }
}
