/*
 * Feeds a RecyclerView with SUOTA firmware files, binding each row's filename and click handler,
 * plus type, version and payload size when details are on. Files move between two lists:
 * suotaFiles holds the rows shown and removedFiles holds files hidden by a false type flag. Each
 * type toggle moves matching files from one list to the other and refreshes the whole list only
 * when something moved. add and setSuotaFiles reapply every flag through updateUsingFlags, so new
 * files land in the right list, and re-inserted files are kept sorted by lowercase filename.
 */
package com.brinovia.feasybeacon.ui.about.suota.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.dialog.suotalib.suota.SuotaFile
import com.brinovia.feasybeacon.R
import java.util.Locale

/**
 * FirmwareAdapter: manage the UI for the SUOTA firmware list
 *
 * The adapter can display SUOTA firmware details and/or hide the firmware of a certain IC type
 */
class FirmwareAdapter(
    private val itemClickListener: OnItemClickListener,
    private var displayDetails: Boolean,
    private var displayType58x: Boolean,
    private var displayType68x: Boolean,
    private var displayType69x: Boolean,
    private var displayUnknownType: Boolean
) : RecyclerView.Adapter<FirmwareAdapter.FirmwareViewHolder>() {

    /**
     * Looked up from the first bound row's context and then cached, because the adapter holds no
     * context of its own.
     */
    private var noInfo: String? = null
    /**
     * Stays null until add or setSuotaFiles runs; getItemCount reports 0 meanwhile.
     */
    private var suotaFiles: MutableList<SuotaFile>? = null
    /**
     * Files hidden by a false type flag, created on the first removeItems call.
     */
    private var removedFiles: MutableList<SuotaFile>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FirmwareViewHolder {
        val context = parent.context
        val view = LayoutInflater.from(context).inflate(R.layout.item_firmware, parent, false)
        return FirmwareViewHolder(view)
    }

    override fun onBindViewHolder(holder: FirmwareViewHolder, position: Int) {
        suotaFiles?.get(position)?.let { suotaFile ->
            holder.name.text = suotaFile.filename

            holder.root.setOnClickListener {
                itemClickListener.onClick(suotaFile)
            }

            // Set on every bind because holders are recycled; otherwise a reused row could keep
            // showing details after displayDetails(false).
            holder.detailsWrapper.visibility = if (displayDetails) View.VISIBLE else View.GONE
            if (displayDetails) {
                populateDetails(holder, suotaFile)
            }
        }
    }

    private fun populateDetails(holder: FirmwareViewHolder, suotaFile: SuotaFile) {
        if (noInfo == null) {
            noInfo = holder.itemView.context.getString(R.string.no_info)
        }

        // A file without headerInfo shows noInfo for type and version, while its payload size
        // still falls back to the file size.
        val headerInfo = suotaFile.headerInfo

        // Type
        holder.type.text = headerInfo?.type ?: noInfo

        // Version
        holder.version.text = if (!TextUtils.isEmpty(headerInfo?.version)) headerInfo?.version else noInfo

        // Payload size
        val payloadSize = headerInfo?.totalBytes?.toInt() ?: suotaFile.fileSize
        // Uses totalBytes from the header, else fileSize; for example, no header and a fileSize of
        // 0 shows noInfo.
        holder.payloadSize.text = if (payloadSize > 0) payloadSize.toString() else noInfo
    }

    fun displayDetails(displayDetails: Boolean) {
        this.displayDetails = displayDetails
        notifyDataSetChanged()
    }

    fun displayType58x(displayType58x: Boolean) {
        this.displayType58x = displayType58x

        // Turning 58x off moves every file whose header type equals "58x" into removedFiles, and
        // turning it on moves them back.
        val ret = if (displayType58x) {
            insertRemovedItems("58x")
        } else {
            removeItems("58x")
        }

        if (ret) {
            notifyDataSetChanged()
        }
    }

    fun displayType68x(displayType68x: Boolean) {
        this.displayType68x = displayType68x

        val ret = if (displayType68x) {
            insertRemovedItems("68x")
        } else {
            removeItems("68x")
        }

        if (ret) {
            notifyDataSetChanged()
        }
    }

    fun displayType69x(displayType69x: Boolean) {
        this.displayType69x = displayType69x

        val ret = if (displayType69x) {
            insertRemovedItems("69x")
        } else {
            removeItems("69x")
        }

        if (ret) {
            notifyDataSetChanged()
        }
    }

    fun displayUnknownType(displayUnknownType: Boolean) {
        this.displayUnknownType = displayUnknownType

        // Unknown here means a file with no header at all, so a header whose type is none of 58x,
        // 68x or 69x is never hidden by any flag.
        val ret = if (displayUnknownType) {
            insertRemovedItems()
        } else {
            removeItems()
        }

        if (ret) {
            notifyDataSetChanged()
        }
    }

    fun add(suotaFile: SuotaFile) {
        if (this.suotaFiles == null) {
            this.suotaFiles = mutableListOf()
        }

        val position = suotaFiles?.size ?: 0
        suotaFiles?.add(suotaFile)
        // Filtering runs after the append, so a file of a hidden type moves straight into
        // removedFiles.
        updateUsingFlags()

        notifyItemChanged(position)
    }

    fun setSuotaFiles(suotaFiles: List<SuotaFile>) {
        this.suotaFiles = suotaFiles.toMutableList()
        // Hidden files from the previous list are dropped so that a later toggle cannot bring them
        // into the new list.
        removedFiles?.clear()
        updateUsingFlags()
        notifyDataSetChanged()
    }

    /**
     * Calls each public toggle with its current value, which moves any shown file whose type is
     * currently switched off.
     */
    private fun updateUsingFlags() {
        displayDetails(displayDetails)
        displayType58x(displayType58x)
        displayType68x(displayType68x)
        displayType69x(displayType69x)
        displayUnknownType(displayUnknownType)
    }

    private fun insertRemovedItems(type: String? = null): Boolean {
        if (removedFiles.isNullOrEmpty()) {
            return false
        }

        val toInsert = mutableListOf<SuotaFile>()

        // With a type given, a file matches only on an exact header type; with null, only files
        // without a header match.
        removedFiles!!.forEach { suotaFile ->
            if (type != null) {
                if (suotaFile.headerInfo?.type == type) {
                    suotaFiles?.add(suotaFile)
                    toInsert.add(suotaFile)
                }
            } else {
                // Insert items not belonging to a certain IC type
                if (suotaFile.headerInfo == null) {
                    suotaFiles?.add(suotaFile)
                    toInsert.add(suotaFile)
                }
            }
        }

        if (toInsert.isEmpty()) {
            return false
        }

        // Remove the items from 'removedFiles'
        removedFiles?.removeAll(toInsert)

        // The suotaFiles list needs to be sorted
        if (suotaFiles != null && suotaFiles!!.size > 1) {
            // Inserted files are appended at the end, so sorting restores order; for example,
            // "b.img" and "A.img" become "A.img" and "b.img".
            suotaFiles?.sortBy { it.filename.lowercase(Locale.getDefault()) }
        }

        return true
    }

    private fun removeItems(type: String? = null): Boolean {
        if (removedFiles == null) {
            removedFiles = mutableListOf()
        }

        val toRemove = mutableListOf<SuotaFile>()

        // The toggles depend on suotaFiles having been set first through add or setSuotaFiles.
        suotaFiles!!.forEach { suotaFile ->
            if (type != null) {
                if (suotaFile.headerInfo?.type == type) {
                    toRemove.add(suotaFile)
                }
            } else {
                // Remove items not belonging to a certain IC type
                if (suotaFile.headerInfo == null) {
                    toRemove.add(suotaFile)
                }
            }
        }

        // Returning false lets the caller skip the full refresh when nothing matched.
        if (toRemove.isEmpty()) {
            return false
        }

        // Remove the items from 'suotaFiles' then store the items in 'removedFiles'
        suotaFiles?.removeAll(toRemove)
        removedFiles?.addAll(toRemove)

        return true
    }

    override fun getItemCount(): Int {
        return suotaFiles?.size ?: 0
    }

    /**
     * Looks up the views of item_firmware once per holder, so binding only sets their text and
     * visibility.
     */
    inner class FirmwareViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val root: ConstraintLayout = view.findViewById(R.id.root)
        val detailsWrapper: RelativeLayout = view.findViewById(R.id.details_wrapper)
        val name: TextView = view.findViewById(R.id.name)
        val type: TextView = view.findViewById(R.id.type)
        val version: TextView = view.findViewById(R.id.version)
        val payloadSize: TextView = view.findViewById(R.id.payload_size)
    }


    /**
     * Receives the file of the row that was clicked.
     */
    interface OnItemClickListener {
        fun onClick(suotaFile: SuotaFile)
    }

}
