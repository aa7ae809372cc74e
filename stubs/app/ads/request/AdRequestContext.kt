// Stands in for the Vungle (Liftoff) AdMob mediation adapter's factory of its SDK objects
// (com.google.ads.mediation.vungle), which no registry here serves: only passed to the app open
// adapter base.
package app.ads.request

class AdRequestContext
