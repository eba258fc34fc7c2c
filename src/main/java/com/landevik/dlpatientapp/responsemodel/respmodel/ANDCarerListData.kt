/*
 * A named list type holding the carer's patients, one ANDCarerListDataItem each.
 */
package com.landevik.dlpatientapp.responsemodel.respmodel

class ANDCarerListData : ArrayList<ANDCarerListDataItem>()
