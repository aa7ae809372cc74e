package tcf

/** The IAB TCF consent strings stored by the consent form, and this app's vendor bits read from them. */
class ConsentData {
    var purposeConsent: String = ""
    var vendorConsent: String = ""
    var vendorLI: String = ""
    var purposeLI: String = ""
    /**
     * Both flags stay false until set from the stored strings.
     */
    var vendorConsented: Boolean = false
    var vendorLIAllowed: Boolean = false
}
