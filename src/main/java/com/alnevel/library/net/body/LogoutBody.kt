package com.alnevel.library.net.body

/** Cancelling the teacher's account: the password that confirms it and the reason given. */
data class LogoutBody(var password: String = "", var reason: String = "")
