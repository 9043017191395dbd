/*
 * Gson TypeToken for HashMap<String, SavedQuery>, kept generic at runtime through subclassing.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.dashboard

import com.google.gson.reflect.TypeToken
import com.zallavan.mypocketastrologer.astroveda.model.SavedQuery

class SavePurchasePendingQueryMapType: TypeToken<HashMap<String, SavedQuery>>()
