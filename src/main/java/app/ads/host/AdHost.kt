package app.ads.host

/** An activity that hosts the app's ads (the main activity): banners and full-screen ads look for it. */
interface AdHost
