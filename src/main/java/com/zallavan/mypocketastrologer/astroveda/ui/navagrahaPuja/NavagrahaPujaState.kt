/*
 * An empty sealed class that serves as the puja view model's state type argument.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.navagrahaPuja

sealed class NavagrahaPujaState {

}
