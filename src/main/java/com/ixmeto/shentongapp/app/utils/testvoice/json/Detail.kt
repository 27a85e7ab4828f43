package com.ixmeto.shentongapp.app.utils.testvoice.json

/**
 * Part of an evaluation result that nothing reads; Gson skips its keys.
 */
class Detail
