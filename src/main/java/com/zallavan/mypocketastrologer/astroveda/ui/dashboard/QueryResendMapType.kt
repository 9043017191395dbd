/*
 * Gson TypeToken capturing HashMap<String, SavedQuery> so the generic map type survives erasure
 * during deserialization.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.dashboard

import com.google.gson.reflect.TypeToken
import com.zallavan.mypocketastrologer.astroveda.model.SavedQuery

class QueryResendMapType: TypeToken<HashMap<String, SavedQuery>>()
