/*
 * Wraps a required, reassignable list of SkuByIdResponseData passed at construction.
 */
package com.zallavan.mypocketastrologer.astroveda.model

class SkuByQueryIdResponse (var data: ArrayList<SkuByIdResponseData>)
