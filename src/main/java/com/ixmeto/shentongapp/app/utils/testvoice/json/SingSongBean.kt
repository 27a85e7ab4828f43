/*
 * Holds one response record: identifiers, audio URL, reference text, an integer eof flag, and
 * nested connect, params and result objects.
 */
package com.ixmeto.shentongapp.app.utils.testvoice.json

data class SingSongBean(
    val applicationId: String,
    val audioUrl: String,
    val connect: Connect,
    val dtLastResponse: String,
    val eof: Int,
    val params: Params,
    val recordId: String,
    val refText: String,
    val request_id: String,
    val result: Result
)
