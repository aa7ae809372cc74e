// Stands in for appcompat's AlertDialog.Builder under the name the release build's dialogs used.
package alert

typealias AlertBuilder = androidx.appcompat.app.AlertDialog.Builder
