package app.dao

/**
 * The DAO of the key_value_data table. The repository holds it, and nothing queries it.
 */
interface KeyValueDao
