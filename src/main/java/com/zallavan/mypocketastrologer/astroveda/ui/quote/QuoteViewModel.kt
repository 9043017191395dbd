/*
 * Turns the repository's quote flow into QuoteState values on uiState, which QuoteActivity
 * observes. Each getQuotes call starts a new coroutine in viewModelScope that collects the whole
 * flow, so it is cancelled when the ViewModel is cleared.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.quote

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.viewModelScope
import com.zallavan.mypocketastrologer.astroveda.base.BaseViewModel
import com.zallavan.mypocketastrologer.astroveda.data.api.DataState
import com.zallavan.mypocketastrologer.astroveda.data.repository.QuotesRepository
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class QuoteViewModel @Inject constructor(var repository: QuotesRepository):BaseViewModel<QuoteState>() {

    fun getQuotes() {
        viewModelScope.launch{
            // Only Success and Error are mapped. Every other DataState is dropped, so this code
            // never posts LoadingQuote.
            repository.getQuotes().collect{ state ->
                when(state){
                    is DataState.Success ->{
                        // A later emission from the same flow replaces the earlier state.
                        uiState.value = QuoteState.Success(state.data)
                    }
                    is DataState.Error ->{
                        // Falls back to the exception's string form when it carries no message.
                        uiState.value = QuoteState.Error(state.exception.message ?: state.exception.toString())
                    }
                    else->{}
                }
            }
        }
    }
}
