// Stand-in for androidx.datastore.core.DataMigration under the R8 name datastore.Migration (the real, served interface).
package datastore

typealias Migration = androidx.datastore.core.DataMigration<Any?>
