/*
 * Runs the third step of adding a record: a text box of up to 2000 characters and a row of up to
 * three photos, all mirrored into AddRecordViewModel. Typed text goes out through the TextWatcher
 * into content. Photos go around a loop: the picker or a delete posts a new list to photos, and
 * the photos observer pushes it into the adapter and shows or hides the add button. Storage
 * permissions are requested before the picker opens.
 */
package com.solnevik.emotionlog.page.add

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.blankj.utilcode.util.ToastUtils
import com.solnevik.baselib.base.BaseVBFragment
import com.solnevik.baselib.ext.bindEventBus
import com.solnevik.baselib.ext.hideView
import com.solnevik.baselib.ext.loadUrlRounded
import com.solnevik.baselib.ext.onClickWithDelay
import com.solnevik.baselib.ext.requestPermissions
import com.solnevik.baselib.ext.showDarkPopup
import com.solnevik.baselib.ext.showView
import com.solnevik.emotionlog.R
import com.solnevik.emotionlog.bean.SelectPhoto
import com.solnevik.emotionlog.databinding.FragmentAddRecordStep3Binding
import com.solnevik.emotionlog.databinding.ItemAddRecordPhotoBinding
import com.solnevik.emotionlog.page.pop.PopPermissionsRequire
import com.solnevik.emotionlog.utils.PictureSelectorHelper
import com.solnevik.foundation.report.ReportUtils
import com.solnevik.foundation.utils.ViewModelProviderUtils

class AddRecordStep3Fragment : BaseVBFragment<FragmentAddRecordStep3Binding>() {
    /**
     * It is obtained with the host activity and resolved lazily, first when onCreateVB runs
     * observeViewModel, so the fragment must be attached by then.
     */
    val viewModel: AddRecordViewModel by lazy {
        ViewModelProviderUtils.getViewModel(activity, AddRecordViewModel::class.java)
    }

    private val photoAdapter: PhotoAdapter by lazy {
        PhotoAdapter().apply {
            addChildClickViewIds(R.id.iv_del)
            // Only clicks on iv_del reach this listener, because that id is registered on the line
            // above.
            setOnItemChildClickListener { adapter, view, position ->
                if (R.id.iv_del == view.id) {
                    ReportUtils.report("30023")
                    removeAt(position)
                    // After removeAt, the adapter's own data list is posted, and the observer then
                    // hands that list back to setList. Below three photos, the add button shows
                    // again.
                    viewModel.photos.postValue(data)
                }
            }
        }
    }

    /**
     * This caps the photo count. For example, with one photo selected the observer keeps the add
     * button visible, and openPhotoPicker asks for 3 − 1 = 2 more.
     */
    val maxPhotoCount = 3

    override fun onCreateVB(binding: FragmentAddRecordStep3Binding) {
        lifeCycleOwner.bindEventBus()
        observeViewModel()

        // The filter and the counter text below both use 2000, so change them together.
        binding.edtContent.filters = arrayOf(InputFilter.LengthFilter(2000))

        binding.edtContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val len = s?.length ?: 0
                binding.tvInputCount.text = "$len/2000"

                // postValue delivers the text to observers later, on the main thread, not at once.
                viewModel.content.postValue(s.toString())
            }

        })

        binding.ivAddImage.onClickWithDelay {
            ReportUtils.report("30022")

            // The popup is shown only through onInterceptor and is dismissed on either outcome.
            val permissionsRequireView = PopPermissionsRequire(requireContext(), resources.getString(R.string.perrmissions_require_message_storage))
            requireActivity().requestPermissions(
                listOf("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"),
                onGranted = {
                    permissionsRequireView.dismiss()
                    openPhotoPicker()
                },
                onDenied = {
                    permissionsRequireView.dismiss()
                    ToastUtils.showShort("添加图片需要【存储读写】权限")
                },
                onInterceptor = {
                    permissionsRequireView.showDarkPopup()
                }
            )
        }

        binding.recyclerPhoto.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerPhoto.adapter = photoAdapter
    }

    private fun observeViewModel() {
        viewModel.photos.observe(this) {
            // A null or empty value becomes a fresh empty list, so the adapter is cleared instead
            // of given null.
            val list = if (it.isNullOrEmpty()) {
                ArrayList()
            } else {
                it
            }
            photoAdapter.setList(list)
            // For example, three photos hide the add button and two show it.
            if (photoAdapter.itemCount >= maxPhotoCount) {
                mBinding.ivAddImage.hideView()
            } else {
                mBinding.ivAddImage.showView()
            }
        }

        viewModel.presetContent.observe(this) {
            // Setting the text fires afterTextChanged, which posts the same text into content
            // and refreshes the counter.
            mBinding.edtContent.setText(it ?: "")
        }
    }

    private fun openPhotoPicker() {
        val selectedMedias = viewModel.photos.value
        // If photos has no value yet, the picker may return all three.
        val maxCount = maxPhotoCount - (selectedMedias?.size ?: 0)
        PictureSelectorHelper.selectorImage(requireContext(), maxCount) {
            // New picks are appended to a copy of the current list (after a delete that list is
            // the adapter's own); a new list is used when none exists yet.
            val newList = viewModel.photos.value?.toMutableList() ?: ArrayList()
            it.forEach { item ->
                val path = if (item.isToSandboxPath) {
                    item.sandboxPath
                } else {
                    item.realPath
                }
                newList.add(SelectPhoto(path))
            }

            // Posting triggers the photos observer, which updates the adapter and the add
            // button.
            viewModel.photos.postValue(newList)
        }
    }

    inner class PhotoAdapter : BaseQuickAdapter<SelectPhoto, BaseViewHolder>(R.layout.item_add_record_photo) {
        override fun convert(holder: BaseViewHolder, item: SelectPhoto) {
            // The binding is rebuilt from the recycled item view on every convert call.
            val binding = ItemAddRecordPhotoBinding.bind(holder.itemView)
            binding.ivImage.loadUrlRounded(item.path, 8)
        }
    }

    companion object {
        fun newInstance() = AddRecordStep3Fragment()
    }
}
