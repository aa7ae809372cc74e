// Stands in for Room's Room.databaseBuilder and RoomDatabase.Builder (androidx.room, served) under
// the names R8 gave them in the release build, with the builder's migration flags as properties:
// a thin wrapper over the real builder.
package storage

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase

object DatabaseFactory {
    @JvmStatic
    fun <T : RoomDatabase> databaseBuilder(context: Context, klass: Class<T>, name: String): Builder<T> =
        Builder(Room.databaseBuilder(context, klass, name))

    class Builder<T : RoomDatabase>(private val builder: RoomDatabase.Builder<T>) {
        /** When false, a schema change with no migration does not fail. */
        var requireMigration = true

        /** When true, such a change drops and recreates the tables. */
        var allowDestructiveMigration = false

        fun build(): T {
            if (!requireMigration || allowDestructiveMigration) {
                builder.fallbackToDestructiveMigration()
            }
            return builder.build()
        }
    }
}
