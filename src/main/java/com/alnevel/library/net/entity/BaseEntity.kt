package com.alnevel.library.net.entity

/** The server's envelope: code 200 is success, msg explains a refusal, data is the payload. */
open class BaseEntity<T>(
    var code: Int = 0,
    var msg: String? = null,
    var data: T? = null,
)
