/*
 * Groups one user puja detail with a nullable list of beloved puja details.
 */
package com.zallavan.mypocketastrologer.astroveda.model

import java.util.ArrayList

class GetPujaDetailResponseData {
    var user_puja_details:UserPujaDetail?=null
    var beloved_puja_details:ArrayList<BelovedPujaDetail>?=null
}
