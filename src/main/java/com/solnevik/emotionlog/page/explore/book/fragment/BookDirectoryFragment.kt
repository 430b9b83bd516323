/*
 * Shows a book's table of contents as a two-column staggered grid of month cards, each with its
 * own vertical list of page titles. The map of month titles to pages comes from the constructor's
 * arguments and is copied into displayedDirectory by showDirectory. ItemAdapter makes a fresh
 * ContentAdapter for every card it binds. Tapping a page title sends a report and posts
 * "BOOK_JUMP_TO_INDEX" with the page index. markAsRead flags every page with a matching id and
 * rebinds the whole list so the read dots change color.
 */
package com.solnevik.emotionlog.page.explore.book.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.blankj.utilcode.util.BusUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solnevik.baselib.base.BaseVBFragment
import com.solnevik.baselib.ext.bindEventBus
import com.solnevik.baselib.ext.invisibleView
import com.solnevik.baselib.ext.onClickWithDelay
import com.solnevik.baselib.ext.showView
import com.solnevik.baselib.ext.yearText
import com.solnevik.emotionlog.R
import com.solnevik.emotionlog.bean.BookContent
import com.solnevik.emotionlog.bean.DirectoryColor
import com.solnevik.emotionlog.databinding.FragmentBookDirectoryBinding
import com.solnevik.emotionlog.databinding.ItemBookContentBinding
import com.solnevik.emotionlog.databinding.ItemBookDirectoryBinding
import com.solnevik.emotionlog.page.explore.book.BookViewModel
import com.solnevik.foundation.report.ReportUtils
import com.solnevik.foundation.utils.ViewModelProviderUtils
import java.util.Date

class BookDirectoryFragment() :
    BaseVBFragment<FragmentBookDirectoryBinding>() {

    constructor(directoryParams: Map<String, List<BookContent>>) : this() {
        // The map is copied into a LinkedHashMap because it is Serializable for the Bundle and
        // keeps the month order the caller gave.
        arguments = Bundle().apply { putSerializable(ARG_DIRECTORY, LinkedHashMap(directoryParams)) }
    }

    /**
     * Kept in the arguments, so a fragment that the framework makes again (after a rotation or
     * process death) shows the same directory.
     */
    @Suppress("UNCHECKED_CAST")
    val directoryParams: Map<String, List<BookContent>>
        get() = arguments?.getSerializable(ARG_DIRECTORY) as? Map<String, List<BookContent>> ?: emptyMap()

    private val itemAdapter by lazy { ItemAdapter() }
    /**
     * Only its year is used, in the title that showDirectory writes; change it before
     * showDirectory is called for a new year to show.
     */
    var date = Date()
    private val viewModel: BookViewModel by lazy {
        ViewModelProviderUtils.getViewModel(activity, BookViewModel::class.java)
    }

    @SuppressLint("SetTextI18n")
    override fun onCreateVB(binding: FragmentBookDirectoryBinding) {
        binding.run {
            // Registers this fragment with the event bus and ties that to the lifecycle owner.
            getLifeCycleOwner().bindEventBus()
            rl.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            rl.adapter = itemAdapter
            showDirectory(directoryParams)

            // Clicks on the year title are consumed without any action
            tvYearTitle.onClickWithDelay {
            }
        }

    }

    /**
     * Holds the map that is currently shown, in insertion order, so markAsRead can walk it without
     * needing the arguments.
     */
    private val displayedDirectory = linkedMapOf<String, List<BookContent>>()
    @SuppressLint("SetTextI18n")
    fun showDirectory(directoryParams: Map<String, List<BookContent>>) {
        // Returns when the fragment is not attached, since mBinding is not ready then. A map
        // passed here is not written to the arguments, so a recreated fragment shows the
        // constructor's map again.
        if (!isAdded) return
        mBinding.run {
            displayedDirectory.clear()
            displayedDirectory.putAll(directoryParams)
            tvYearTitle.text = "${date.yearText()}回忆录"

            if (displayedDirectory.isEmpty()) {
                // When the map is empty, the grid is hidden and the empty image is shown instead.
                rl.invisibleView()
                tvEmptyView.showView()
                tvEmptyView.setImageResource(R.drawable.book_empty_icon)
            } else {
                rl.showView()
                tvEmptyView.invisibleView()
                displayedDirectory.clear()
                displayedDirectory.putAll(directoryParams)
                // toList turns each map entry into a (month title, pages) pair, so each pair
                // becomes one card in map order.
                itemAdapter.setList(displayedDirectory.toList())
            }

        }
    }

    fun markAsRead(bookContent: BookContent) {
        displayedDirectory.toList().forEach {
            it.second.forEach { content ->
                if (content.id == bookContent.id){
                    // This changes the BookContent object in place. Every page with the same id is
                    // flagged, not just the first one found.
                    content.readFlag = 1
                }
            }
        }
        // Rebinding every card makes each card's ContentAdapter run convert again, so the new
        // readFlag is drawn.
        itemAdapter.setList(displayedDirectory.toList())
    }

    class ItemClickListener(
        private val item: Pair<String, List<BookContent>>,
        private val contentAdapter: ContentAdapter
    ) : OnItemClickListener {
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // The report value joins the card's month title and the tapped page title into one
            // string.
            ReportUtils.reportSingle("51004", item.first + contentAdapter.data[position].title)
            BusUtils.post(
                "BOOK_JUMP_TO_INDEX",
                contentAdapter.data[position].pageIndex ?: 0
            )
        }

    }

    inner class ItemAdapter :
        BaseQuickAdapter<Pair<String, List<BookContent>>, BaseViewHolder>(R.layout.item_book_directory) {

        // Maps a month title such as "3月" to its color index, falling back to the first color
        private fun getMonthIndex(title: String): Int {
            if (title.contains("月")) {
                val month = title.split("月").first()
                // For example, "3月" splits to "3", which is in 1..12, so it gives index 2. "13月"
                // is outside the range and falls back to 0.
                if (TextUtils.isDigitsOnly(month) && month.toInt() in 1..directoryColors.size) {
                    return month.toInt() - 1
                }
            }

            return 0
        }

        override fun convert(holder: BaseViewHolder, item: Pair<String, List<BookContent>>) {
            val binding = ItemBookDirectoryBinding.bind(holder.itemView)
            binding.run {
                // Both colors come from the same month index, so one card always uses a single
                // palette entry.
                ivTitleBg.setColorFilter(
                    Color.parseColor(
                        directoryColors[getMonthIndex(item.first)].titleColor
                    )
                )
                rlContainer.normalAttrs.setSolidColor(directoryColors[getMonthIndex(item.first)].bgColor).apply()
                tvTitle.text = item.first
                // A new adapter and layout manager are set up each time a card is bound, so
                // nothing from a recycled holder carries over.
                val contentAdapter = ContentAdapter()
                rlContent.layoutManager = LinearLayoutManager(rlContent.context)
                rlContent.adapter = contentAdapter

                contentAdapter.setList(item.second)
                // The listener keeps this card's pair and adapter, so the position from a click
                // indexes into this card's pages.
                contentAdapter.setOnItemClickListener(ItemClickListener(item, contentAdapter))
            }
        }
    }

    inner class ContentAdapter :
        BaseQuickAdapter<BookContent, BaseViewHolder>(R.layout.item_book_content) {
        override fun convert(holder: BaseViewHolder, item: BookContent) {
            val binding = ItemBookContentBinding.bind(holder.itemView)
            binding.run {
                tvContent.text = item.title
                // readFlag 1 draws the dot in yellow, and any other value draws it in grey.
                if (item.readFlag == 1) {
                    sbBtn.normalAttrs.setSolidColor("#FFCE4D").apply()
                } else {
                    sbBtn.normalAttrs.setSolidColor("#D9D9D9").apply()
                }

            }
        }
    }

    companion object {
        private const val ARG_DIRECTORY = "directory"

        /**
         * Lets other code reuse the same twelve month palettes.
         */
        fun getDirectoryColors() = directoryColors

        /**
         * Twelve entries, one for each month index 0 to 11 that getMonthIndex returns.
         */
        private val directoryColors = listOf(
            DirectoryColor("#FDEB99", "#FFF9D7"),
            DirectoryColor("#F7BB90", "#FCF0F5"),
            DirectoryColor("#96D8AB", "#DDF9E3"),
            DirectoryColor("#A0ECE7", "#DBFBF9"),
            DirectoryColor("#A8BBF1", "#DEE6FC"),
            DirectoryColor("#FBC1C2", "#FEEEEE"),
            DirectoryColor("#C8EEB2", "#E8FEE6"),
            DirectoryColor("#D5E2B1", "#F2F9DF"),
            DirectoryColor("#FCE0A0", "#FDF8EE"),
            DirectoryColor("#D2C2F7", "#EBE3FB"),
            DirectoryColor("#FBC2CD", "#FDE6EA"),
            DirectoryColor("#FDEBA2", "#FEFEDE")
        )
    }
}
