/*
 * Shows Bluetooth scan results in a RecyclerView using two parallel lists, where the device at
 * index i belongs to the ScanAdapterItem at index i. Devices not yet listed are appended at once.
 * Signal-strength readings for listed devices are gathered in a concurrent map and applied in one
 * batch after a delay, so a burst of scan callbacks causes one redraw rather than many. A Handler
 * on the creating thread's Looper runs the batch, and with a TouchDetector attached the redraw
 * waits while a finger is down on the list. swapData and clear drop pending readings so old values
 * never land on new data.
 */
package com.dialog.suotalib.adapters;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dialog.suotalib.R;
import com.dialog.suotalib.model.ScanAdapterItem;
import com.dialog.suotalib.views.SignalBar;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class BluetoothScanAdapter extends RecyclerView.Adapter<BluetoothScanAdapter.ScanViewHolder> {

    /**
     * Sentinel meaning no reading: bound rows show empty RSSI text and the signal bar's state is
     * set to true.
     */
    public static final int RSSI_UNAVAILABLE = Integer.MIN_VALUE;

    /**
     * Delay in milliseconds before a batch is applied; every reading that arrives within these 500
     * ms joins the same batch.
     */
    private static final int LIST_UPDATE_DELAY = 500;
    /**
     * Interval at which a held-back redraw checks again whether the list is still being touched.
     */
    private static final int LIST_UPDATE_RECHECK_DELAY = 100;

    private int layoutResourceId;
    /**
     * Must stay index-aligned with bluetoothDeviceArrayList; every insert and remove changes both
     * lists at the same position.
     */
    private ArrayList<ScanAdapterItem> scanItemArrayList;
    private ArrayList<BluetoothDevice> bluetoothDeviceArrayList;
    private ScanItemClickListener scanItemClickListener;
    private Handler updatePatchHandler;
    /**
     * True when no batch is pending; updateItem sets it false when it schedules the runnable, and
     * the runnable sets it back after running.
     */
    private AtomicBoolean handlerExecuted;
    private Runnable updatePatchRunnable;
    /**
     * Latest RSSI per device waiting for the next batch; a later reading for the same device
     * overwrites an earlier one.
     */
    private ConcurrentHashMap<BluetoothDevice, Integer> patchUpdate;
    private TouchDetector touchDetector;

    public BluetoothScanAdapter(int layoutResourceId, ArrayList<ScanAdapterItem> scanItemArrayList,
                                ArrayList<BluetoothDevice> bluetoothDeviceArrayList, ScanItemClickListener scanItemClickListener) {

        // -1 selects the library's default row layout.
        this.layoutResourceId = layoutResourceId == -1 ? R.layout.suotalib_item_scan : layoutResourceId;
        this.scanItemArrayList = scanItemArrayList;
        this.bluetoothDeviceArrayList = bluetoothDeviceArrayList;
        this.scanItemClickListener = scanItemClickListener;
        this.updatePatchHandler = new Handler();
        // Starts true so the first updateItem schedules a batch.
        this.handlerExecuted = new AtomicBoolean(true);
        this.updatePatchRunnable = () -> {
            updatePatch();
            // Marks the batch done, letting the next updateItem schedule a new one.
            handlerExecuted.set(true);
        };
        patchUpdate = new ConcurrentHashMap<>();

    }

    @NonNull
    @Override
    public ScanViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResourceId, parent, false);
        return new ScanViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ScanViewHolder holder, int position) {
        // Both lists are read at the same position, so a length mismatch throws here.
        BluetoothDevice bluetoothDevice = bluetoothDeviceArrayList.get(position);
        ScanAdapterItem scanItem = scanItemArrayList.get(position);

        // Each view is optional because a custom layout may leave out any of the ids, in which
        // case findViewById returned null.
        if (holder.pairedImage != null)
            holder.pairedImage.setVisibility(scanItem.isPaired() ? View.VISIBLE : View.GONE);
        if (holder.name != null)
            holder.name.setText(scanItem.getName() == null ? "N/A" : scanItem.getName());
        if (holder.address != null)
            holder.address.setText(scanItem.getAddress());
        if (holder.rssi != null)
            holder.rssi.setText(scanItem.getRssi() == RSSI_UNAVAILABLE ? "" : scanItem.getRssi() + " dB");
        if (holder.signalBar != null) {
            holder.signalBar.setState(scanItem.getRssi() == RSSI_UNAVAILABLE);
            holder.signalBar.setRssi(scanItem.getRssi());
        }
        // The click lambda captures this row's device and item at bind time; binding the row again
        // replaces it.
        if (holder.root != null)
            holder.root.setOnClickListener(v -> scanItemClickListener.onScanItemClick(bluetoothDevice, scanItem, scanItem.getRssi()));
    }

    @Override
    public int getItemCount() {
        // The count comes from the item list only; a null list gives an empty view.
        return scanItemArrayList != null ? scanItemArrayList.size() : 0;
    }

    public void swapData(ArrayList<ScanAdapterItem> scanItemArrayList, ArrayList<BluetoothDevice> bluetoothDeviceArrayList) {

        // Pending readings belong to the old lists, so they are dropped before the swap.
        clearPatchUpdate();
        this.scanItemArrayList = scanItemArrayList;
        this.bluetoothDeviceArrayList = bluetoothDeviceArrayList;

        notifyDataSetChanged();

    }

    public boolean dataSetContains(BluetoothDevice bluetoothDevice) {
        return bluetoothDeviceArrayList.contains(bluetoothDevice);
    }

    public boolean dataSetContains(ScanAdapterItem scanItem) {
        return scanItemArrayList.contains(scanItem);
    }

    /**
     * A device already listed is treated as an RSSI update of its existing row, and the other
     * fields of the new item are ignored.
     */
    public void insertItem(BluetoothDevice bluetoothDevice, ScanAdapterItem scanItem) {

        if (bluetoothDeviceArrayList.contains(bluetoothDevice)) {

            updateItem(bluetoothDevice, scanItem.getRssi());
            return;

        }

        bluetoothDeviceArrayList.add(bluetoothDevice);
        scanItemArrayList.add(scanItem);

        // The new row is last, so its position is the new count minus one.
        notifyItemInserted(getItemCount() - 1);

    }

    /**
     * Returns false for an unlisted device. Example: three readings for one device within 500 ms
     * leave only the last in the map, and a single redraw follows when the runnable fires.
     */
    public boolean updateItem(BluetoothDevice bluetoothDevice, int rssi) {

        if (!bluetoothDeviceArrayList.contains(bluetoothDevice))
            return false;

        if (patchUpdate.containsKey(bluetoothDevice)) {

            patchUpdate.replace(bluetoothDevice, rssi);
        } else {

            patchUpdate.put(bluetoothDevice, rssi);
        }

        // getAndSet lets only the first update after a batch schedule the runnable; later calls
        // just refresh the map until it runs.
        if (handlerExecuted.getAndSet(false)) {

            updatePatchHandler.removeCallbacks(updatePatchRunnable);
            updatePatchHandler.postDelayed(updatePatchRunnable, LIST_UPDATE_DELAY);
        }

        return true;

    }

    public void removeItem(BluetoothDevice bluetoothDevice) {

        if (!bluetoothDeviceArrayList.contains(bluetoothDevice))
            return;

        // The index is taken before removal so that the item list loses the same position.
        int index = bluetoothDeviceArrayList.indexOf(bluetoothDevice);

        scanItemArrayList.remove(index);
        bluetoothDeviceArrayList.remove(bluetoothDevice);

        notifyItemRemoved(index);
        notifyItemRangeChanged(index, 1);

    }

    public void clear() {

        // Notifies only when there were rows to remove.
        if (scanItemArrayList.size() != 0) {

            scanItemArrayList.clear();
            bluetoothDeviceArrayList.clear();
            notifyDataSetChanged();
        }

        // Resets touching so a later redraw is not held back by a stale touch.
        if (touchDetector != null)
            touchDetector.touching = false;
        clearPatchUpdate();

    }

    public ArrayList<ScanAdapterItem> getScanItemArrayList() {
        return scanItemArrayList;
    }

    public ArrayList<BluetoothDevice> getBluetoothDeviceArrayList() {
        return bluetoothDeviceArrayList;
    }

    /**
     * Runs a pending batch at once instead of waiting out the delay, and does nothing when no
     * batch is pending. Removing the delayed post first keeps the batch from running twice.
     */
    public void updateOnce() {

        if (handlerExecuted != null && handlerExecuted.get())
            return;

        updatePatchHandler.removeCallbacks(updatePatchRunnable);
        updatePatchHandler.post(updatePatchRunnable);

    }

    protected int getLayoutResourceId() {
        return layoutResourceId;
    }

    protected void setLayoutResourceId(int layoutResourceId) {
        this.layoutResourceId = layoutResourceId;
    }

    protected ScanItemClickListener getScanItemClickListener() {
        return scanItemClickListener;
    }

    protected void setScanItemClickListener(ScanItemClickListener scanItemClickListener) {
        this.scanItemClickListener = scanItemClickListener;
    }

    protected AtomicBoolean getHandlerExecuted() {
        return handlerExecuted;
    }

    protected void setHandlerExecuted(AtomicBoolean handlerExecuted) {
        this.handlerExecuted = handlerExecuted;
    }

    protected Handler getUpdatePatchHandler() {
        return updatePatchHandler;
    }

    protected void setUpdatePatchHandler(Handler updatePatchHandler) {
        this.updatePatchHandler = updatePatchHandler;
    }

    protected Runnable getUpdatePatchRunnable() {
        return updatePatchRunnable;
    }

    protected void setUpdatePatchRunnable(Runnable updatePatchRunnable) {
        this.updatePatchRunnable = updatePatchRunnable;
    }

    protected ConcurrentHashMap<BluetoothDevice, Integer> getPatchUpdate() {
        return patchUpdate;
    }

    protected void setPatchUpdate(ConcurrentHashMap<BluetoothDevice, Integer> patchUpdate) {
        this.patchUpdate = patchUpdate;
    }

    /**
     * Moves every queued reading into its item and redraws once if anything changed. Devices no
     * longer listed are discarded. remove returns the value while deleting the entry, so each
     * reading is applied at most once.
     */
    protected void updatePatch() {

        boolean updated = false;

        for (BluetoothDevice pUpdBluetoothDevice : patchUpdate.keySet()) {

            if (!bluetoothDeviceArrayList.contains(pUpdBluetoothDevice)) {

                patchUpdate.remove(pUpdBluetoothDevice);
                continue;
            }

            updated = true;

            scanItemArrayList.get(bluetoothDeviceArrayList.indexOf(pUpdBluetoothDevice)).setRssi(patchUpdate.remove(pUpdBluetoothDevice));
        }

        if (updated)
            updateList();

    }

    protected void updateList() {

        // While touching, the redraw is retried every 100 ms until the touch ends, so rows do not
        // refresh during a touch.
        if (touchDetector != null && touchDetector.touching) {

            updatePatchHandler.postDelayed(this::updateList, LIST_UPDATE_RECHECK_DELAY);
            return;
        }

        notifyDataSetChanged();

    }

    protected void clearPatchUpdate() {

        if (patchUpdate.size() != 0)
            patchUpdate.clear();
        // Passing null cancels everything on this handler: the batch, any updateList retries and
        // the TouchDetector's timeout.
        updatePatchHandler.removeCallbacksAndMessages(null);
        // The pending patch runnable was cancelled, so allow the next update to schedule a new one
        if (handlerExecuted != null)
            handlerExecuted.set(true);

    }

    /**
     * Until this is called, redraws are never held back for touches.
     */
    public void createTouchDetector(RecyclerView recyclerView) {

        touchDetector = new TouchDetector();
        recyclerView.addOnItemTouchListener(touchDetector);

    }

    /**
     * Caches the row's views once per holder; any of them may be null.
     */
    static class ScanViewHolder extends RecyclerView.ViewHolder {

        final View root;
        final TextView name;
        final TextView address;
        final TextView rssi;
        final SignalBar signalBar;
        final ImageView pairedImage;

        ScanViewHolder(@NonNull View itemView) {
            super(itemView);

            root = itemView.findViewById(R.id.scan_item_root);
            name = itemView.findViewById(R.id.scan_item_name);
            address = itemView.findViewById(R.id.scan_item_address);
            rssi = itemView.findViewById(R.id.scan_item_rssi);
            signalBar = itemView.findViewById(R.id.signal_bar);
            pairedImage = itemView.findViewById(R.id.paired_icon);

        }

    }

    /**
     * Only observes touches: returning false never intercepts, so scrolling and clicks behave as
     * usual.
     */
    private class TouchDetector extends RecyclerView.SimpleOnItemTouchListener {

        private static final int CANCEL_TOUCH_DELAY = 2000;

        //Just in case, make sure to keep it up only for a short time (2 seconds) in case UP or CANCEL has not been triggered for whatever reason
        private boolean touching;
        private final Runnable cancelTouch = () -> touching = false;

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            switch (e.getActionMasked()) {

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:

                    updatePatchHandler.removeCallbacks(cancelTouch);
                    touching = false;
                    break;
                case MotionEvent.ACTION_DOWN:

                    // DOWN starts a 2000 ms timeout that clears touching if UP or CANCEL never
                    // arrives; UP and CANCEL remove that timeout.
                    updatePatchHandler.postDelayed(cancelTouch, CANCEL_TOUCH_DELAY);
                    touching = true;
                    break;

            }

            return false;

        }
    }

    /**
     * rssiToShow carries the item's RSSI at the moment of the click, which may be
     * RSSI_UNAVAILABLE.
     */
    public interface ScanItemClickListener {
        void onScanItemClick(BluetoothDevice bluetoothDevice, ScanAdapterItem scanAdapterItem, int rssiToShow);
    }
}
