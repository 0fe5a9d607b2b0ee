package O2

// SupportSQLiteQuery under its obfuscated name.
typealias c_2 = androidx.sqlite.db.SupportSQLiteQuery
