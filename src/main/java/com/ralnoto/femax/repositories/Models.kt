/*
 * Defines string keys for the registration fields, including two separate password entries.
 */
package com.ralnoto.femax.repositories

const val REGISTER_FIELD_USERNAME = "username"


const val REGISTER_FIELD_EMAIL = "email"


const val REGISTER_FIELD_PASSWORD1 = "password1"


const val REGISTER_FIELD_PASSWORD2 = "password2"


const val REGISTER_FIELD_FIRST_NAME = "first_name"


const val REGISTER_FIELD_LAST_NAME = "last_name"
