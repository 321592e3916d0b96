/*
 * Runs a document search screen that shows saved keywords in a wrapping list and matching
 * documents in a second list. Each edit to the input cancels the pending search job and, when the
 * trimmed text is not blank, starts viewModel.searchQuery on the IO dispatcher. Results come back
 * through the searchResults LiveData observed in observeToast, which switches between the result
 * list and the highlight view. When the input is blank, setEmptyState shows the keyword panel
 * again and clears the results. The text watcher, the observer and setEmptyState all share
 * searchJob and docAdapter.
 */
package com.selravex.allpdf.view.ui.search

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import android.view.inputmethod.EditorInfo
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import app.activity.BaseActivity
import app.util.ClickThrottle
import app.common2.KeyValueStore
import app.databinding.ConstraintRecyclerBinding
import app.databinding.TextPairBinding
import com.google.android.flexbox.FlexboxItemDecoration
import app.files.FileOpenUtils
import search.SearchEditorActionListener
import search.SearchItemClickListener
import search.SearchViewModel
import app.storage.MmkvInitializer

import com.selravex.allpdf.R
import com.selravex.allpdf.view.db.data.DocEntity
import com.selravex.allpdf.view.ui.widget.WrapLayoutLinearLayoutManager
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.tencent.mmkv.MMKV

import doclist.DocListAdapter2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AllLovePDFDocSearchActivity : BaseActivity<SearchViewModel, ConstraintRecyclerBinding>(){

    // Saved search keywords, read from MMKV; falls back to an empty set on any failure
    private val searchHistory: ArrayList<String> = ArrayList(
        run {
            if (!TextUtils.isEmpty("key_search_history")) {
                try {
                    // Double-checked locking: the lock on MmkvInitializer lets only one thread
                    // initialize MMKV and set the shared KeyValueStore.mmkv, and the inner check
                    // skips that work if another thread finished first.
                    if (KeyValueStore.mmkv == null) {
                        synchronized(MmkvInitializer::class.java) {
                            if (KeyValueStore.mmkv == null) {
                                MmkvInitializer.initialize()
                                KeyValueStore.mmkv = MMKV.defaultMMKV()
                            }
                        }
                    }
                    val mmkv = KeyValueStore.mmkv
                    if (mmkv != null) {
                        // A LinkedHashSet keeps the stored order when it is copied into the
                        // ArrayList, and a null result becomes an empty set.
                        return@run mmkv.decodeStringSet("key_search_history", LinkedHashSet<String>(), LinkedHashSet::class.java)
                            ?: LinkedHashSet<String>()
                    }
                } catch (e: Throwable) {
                }
            }
            LinkedHashSet<String>()
        }
    )
    /**
     * Assigned in initView, and reading it before then throws.
     */
    private lateinit var adapter: SearchResultAdapter

    /**
     * Nullable, so setEmptyState and the results observer do nothing until initView creates the
     * adapter.
     */
    private var docAdapter: DocListAdapter2? = null

    /**
     * Holds the running search coroutine so that the next edit can cancel it.
     */
    private var searchJob: Job? = null


    override fun initView(savedInstanceState: Bundle?) {

        // Keywords run left to right and wrap onto new rows, so chips of different lengths pack
        // without a fixed column count.
        binding.listSuggestions.layoutManager = FlexboxLayoutManager(this).apply {
            flexDirection = FlexDirection.ROW
            flexWrap = FlexWrap.WRAP
            justifyContent = JustifyContent.FLEX_START
        }
        // The adapter copies searchHistory when it is built, so later changes to searchHistory do
        // not reach it.
        adapter = SearchResultAdapter(searchHistory,SearchTextSetter(binding))
        binding.listSuggestions.adapter = adapter
        val divider = FlexboxItemDecoration(this).apply {
            val dividerDrawable = this@AllLovePDFDocSearchActivity.getDrawable(R.drawable.item_divider)
            setDrawable(dividerDrawable)
        }
        binding.listSuggestions.addItemDecoration(divider)
        binding.searchBack.setOnClickListener { finish() }
        // Reuses the keyboard action handler with IME_ACTION_SEARCH, so tapping this button and
        // pressing the keyboard search key take the same path.
        binding.searchTrigger.setOnClickListener { SearchEditorActionListener(binding, this).onEditorAction(binding.searchInput, EditorInfo.IME_ACTION_SEARCH, null) }
        // Stays disabled until the watcher sees non-blank text and setEmptyState(false) enables
        // it.
        binding.searchTrigger.isEnabled = false

        binding.searchClear.setOnClickListener {
            // Clearing the text fires afterTextChanged with empty text, which cancels any search
            // and calls setEmptyState(true).
            binding.searchInput.text = null

        }
        val searchTextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Because the text is trimmed, input such as "   " becomes "", so the keyword
                // panel shows and no job starts.
                val query = s?.toString()?.trim()
                // Cancels the previous search so that only the job for the latest text is tracked.
                searchJob?.cancel()
                searchJob = null
                if (query != null) {
                    setEmptyState(query.isEmpty())
                    if (!query.isEmpty()) {
                        val searchViewModel = viewModel
                        // Runs in the view model scope on the IO dispatcher, off the main thread,
                        // and results arrive through searchResults rather than a return value.
                        searchJob = searchViewModel.viewModelScope.launch(Dispatchers.IO) {
                            searchViewModel.searchQuery(this@AllLovePDFDocSearchActivity, query)
                        }
                    }
                } else {
                    setEmptyState(true)
                }
            }
        }
        binding.searchInput.addTextChangedListener(searchTextWatcher)
        binding.searchInput.setOnEditorActionListener(SearchEditorActionListener(binding,this))

        binding.listSearch.apply {
            setItemViewCacheSize(7)
            setHasFixedSize(true)
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            layoutManager =  WrapLayoutLinearLayoutManager()
        }

        val dataListener = object : DocListAdapter2.DocListListener {
            override fun onOpen(doc:DocEntity) {
                // Ignored while ClickThrottle.isThrottled() is true; otherwise the document is
                // recorded in the view model before it is opened.
                if (ClickThrottle.isThrottled()) return
                viewModel.selectDoc(doc)
                FileOpenUtils.openDocument(this@AllLovePDFDocSearchActivity,supportFragmentManager,doc)
            }

            override fun onSelectChanged(doc: DocEntity, isSelected: Boolean) {
                // Subject to the same throttle check as onOpen before the selection change reaches
                // the view model.
                if (ClickThrottle.isThrottled()) return
                viewModel.updateSelection(doc,isSelected)
            }

            override fun onSelectionCountChanged(count: Int) {}
            override fun onMoreClick(doc: DocEntity, position: Int) {}
        }

        // The value 5 passed here is also passed in both setItemsAndMode calls, which keeps the
        // adapter mode the same.
        docAdapter = DocListAdapter2(this, 5, dataListener)
        binding.listSearch.adapter = docAdapter

        val isFocus = intent.getBooleanExtra("",false)
        // Only when the launching intent sets this flag does the field take focus and the soft
        // keyboard open.
        if (isFocus){
            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)?.let { inputManager ->
                binding.searchInput.apply {
                    isFocusable = true
                    isFocusableInTouchMode = true
                    requestFocus()
                    inputManager.showSoftInput(this, 0, ResultReceiver(Handler(Looper.getMainLooper())))
                    inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY)
                }
            }
        }

    }

    override fun observeToast() {
        super.observeToast()
        // Any result hides the keyword group, and an empty list shows the highlight view in place
        // of the result list.
        viewModel.searchResults.observe(this) { docs->
            binding.groupSearch.visibility = View.GONE
            val isEmpty = docs.isEmpty()
            if (isEmpty){
                binding.highlight.visibility = View.VISIBLE
                binding.listSearch.visibility = View.GONE
            }else{
                binding.highlight.visibility = View.GONE
                binding.listSearch.visibility = View.VISIBLE
            }
            docAdapter?.setItemsAndMode(docs,5)
        }

    }

    /**
     * Sets the trigger's enabled state and icon on every call; the view changes in the empty
     * branch run only for blank input, and otherwise the results observer sets visibility.
     */
    private fun setEmptyState(isEmpty: Boolean) {
        binding.searchTrigger.isEnabled = !isEmpty
        val iconRes = if (isEmpty) {
            R.drawable.ic_inactive_search_back
        }else {
            R.drawable.ic_active_search_back
        }
        binding.searchTrigger.setImageResource(iconRes)
        if (isEmpty){
            binding.groupSearch.visibility = View.VISIBLE
            binding.listSearch.visibility = View.GONE
            binding.highlight.visibility = View.GONE
            // Clears stale results so that going back to blank text does not leave earlier matches
            // in the adapter.
            docAdapter?.setItemsAndMode(emptyList(),5)
        }

    }

    override fun createBinding(): ConstraintRecyclerBinding {
        return ConstraintRecyclerBinding.inflate(layoutInflater)
    }

    class SearchResultAdapter(
        list: ArrayList<String>,
        val listener: KeywordListener
    ) : RecyclerView.Adapter<SearchResultAdapter.SearchResultViewHolder>() {

        /**
         * Keeps its own copy, so changing the list passed in does not change what is shown.
         */
        val items = ArrayList(list)

        inner class SearchResultViewHolder(val binding: TextPairBinding) : RecyclerView.ViewHolder(binding.rootView) {
            init {
                // Each holder registers one click listener that receives both this adapter and the
                // holder.
                binding.rootView.setOnClickListener(SearchItemClickListener(this@SearchResultAdapter,this))
            }
        }


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchResultViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding =  TextPairBinding.inflate(inflater, parent, false)
            return SearchResultViewHolder(binding)
        }


        override fun onBindViewHolder(holder: SearchResultViewHolder, position: Int) {
            holder.binding.infoKey.text = items[position]
        }

        override fun getItemCount(): Int = items.size

        /**
         * Callback used to hand a chosen keyword back to the activity.
         */
        interface KeywordListener {
            fun onKeywordSelected(keyword: String)
        }
    }

    companion object{
        const val DEFAULT_POSITION = 0
    }

    /**
     * Setting the text fires the TextWatcher, so a chosen keyword, trimmed, is searched just as if
     * it had been typed.
     */
    private class SearchTextSetter(private val binding: ConstraintRecyclerBinding) : SearchResultAdapter.KeywordListener {
        override fun onKeywordSelected(keyword: String) {
            binding.searchInput.setText(keyword.trim())
        }
    }


}
