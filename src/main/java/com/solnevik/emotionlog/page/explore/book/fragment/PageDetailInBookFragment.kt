/*
 * Shows one book page, with its title, body and creation date, from a BookContent kept in the
 * fragment's arguments. A null content shows only the empty view. Each time the fragment resumes
 * while the page is unread, it posts the content on "BOOK_READ" so that listeners can mark it as
 * read.
 */
package com.solnevik.emotionlog.page.explore.book.fragment

import android.os.Bundle
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.BusUtils
import com.solnevik.baselib.base.BaseVBFragment
import com.solnevik.baselib.ext.format2
import com.solnevik.baselib.ext.hideView
import com.solnevik.baselib.ext.showView
import com.solnevik.emotionlog.bean.BookContent
import com.solnevik.emotionlog.databinding.FragmentPageDetailInBookBinding
import java.text.SimpleDateFormat

class PageDetailInBookFragment() :
    BaseVBFragment<FragmentPageDetailInBookBinding>() {

    /**
     * A null content is stored as is, and onCreateVB then takes the empty branch.
     */
    constructor(bookContent: BookContent?) : this() {
        arguments = Bundle().apply { putSerializable(ARG_CONTENT, bookContent) }
    }

    /**
     * Kept in the arguments, so a fragment that the framework makes again (after a rotation or
     * process death) shows the same page.
     */
    val bookContent: BookContent?
        get() = arguments?.getSerializable(ARG_CONTENT) as? BookContent

    /**
     * Parses timestamps with milliseconds and a numeric zone offset, such as
     * "...T10:15:30.000+0800".
     */
    var dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    override fun onCreateVB(binding: FragmentPageDetailInBookBinding) {
        if (bookContent == null) {
            binding.clContainer.hideView()
            binding.tvContent.hideView()
            binding.tvEmptyView.showView()
        } else {
            // Any failure while filling the views is swallowed, so the fragment still opens.
            kotlin.runCatching {
                binding.clContainer.showView()
                binding.tvContent.showView()
                binding.tvEmptyView.hideView()
                binding.tvDetailTitle.text = bookContent!!.title
                binding.tvContent.text = bookContent!!.content
                // If createTime does not parse, the time stays blank and isSelected is not set,
                // but the title and body already shown stay.
                kotlin.runCatching {
                    binding.tvTime.text =
                        (TimeUtils.string2Date(bookContent!!.createTime, dateFormat)
                            .format2("yyyy年MM月dd日"))
                    binding.tvDetailTitle.isSelected = true
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // An unread page counts as read once it is shown
        if(bookContent?.readFlag == 0) {
            bookContent?.let {
                BusUtils.post("BOOK_READ", it)
            }
        }
    }

    companion object {
        private const val ARG_CONTENT = "content"
    }
}
