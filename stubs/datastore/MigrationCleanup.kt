// Stand-in for DataStore's internal cleanup block recorded for an applied migration: running it calls cleanUp().
package datastore

class MigrationCleanup(val migration: androidx.datastore.core.DataMigration<Any?>, val continuation: Any?, val kind: Int) {
    suspend fun invoke() = migration.cleanUp()
}
