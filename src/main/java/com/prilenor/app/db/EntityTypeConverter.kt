package com.prilenor.app.db

/**
 * The type converters of AppDatabase: its entities hold only text, numbers and booleans, which
 * Room stores as they are, so it declares none.
 */
class EntityTypeConverter
