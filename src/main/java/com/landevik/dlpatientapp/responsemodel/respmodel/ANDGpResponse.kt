/*
 * Typed list so Gson can parse a JSON array of nominated GP entries.
 */
package com.landevik.dlpatientapp.responsemodel.respmodel

class ANDGpResponse(
) : ArrayList< ANDGpResponseItem >(){}
