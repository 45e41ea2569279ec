/*
 * Custom LinearLayout that edits one iBeacon's settings held in a BeaconBean: UUID, major, minor,
 * RSSI, an enable switch and, for three named parent models, advertising interval, TX power and
 * PHY. The constructor inflates the layout and attaches validators. Each validator writes accepted
 * text into the current bean and an empty string on rejected text, tinting the field with
 * setLabelEditBlock or setLabelEditRed. setBeaconInfo points the view at a bean, fills the fields,
 * which runs those validators, and builds the model-specific spinners and interval watcher.
 * setBeaconBean only binds a bean the first time, and every edit changes the shared bean in place.
 */
package com.brinovia.feasybeacon.ui.view

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.brinovia.bean.BeaconBean
import com.brinovia.feasybeacon.databinding.IbeaconParameterSettingBinding
import com.brinovia.feasybeacon.logic.utils.ViewUtil.RssiTextWatcher
import com.brinovia.feasybeacon.logic.utils.ViewUtil.setLabelEditBlock
import com.brinovia.feasybeacon.logic.utils.ViewUtil.setLabelEditRed
import java.util.Locale

class iBeaconView : LinearLayout {
	/**
	 * The one bean that every listener writes into. It stays null until setBeaconBean or
	 * setBeaconInfo runs, and until then the validators only recolour fields.
	 */
	private var mBeacon: BeaconBean? = null
	/**
	 * Set by setShowType and read only by the interval watchers built in setBeaconInfo.
	 */
	private var showType : Int? = 0
	/**
	 * Both adapters are built in setBeaconInfo from the lists below, according to the bean's
	 * parentName.
	 */
	private lateinit var mPhySpinnerAdapter: ArrayAdapter<String>
	private lateinit var mTxPowerSpinnerAdapter: ArrayAdapter<String>
	/**
	 * TX power choices for BP104EL: 21 entries "0" to "20", so a spinner position equals its
	 * numeric value, which lets setSelect(beacon.txpower.toInt()) pick the matching row.
	 */
	private val mTxPower104EL = listOf("0", "1", "2", "3", "4", "5", "6", "7"
		, "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20")
	/**
	 * BP104EA choices: 11 entries "0" to "10", indexed the same way.
	 */
	private val mTxPower104EA = listOf("0", "1", "2", "3", "4", "5", "6", "7"
		, "8", "9", "10")
	/**
	 * BP104E 2nd choices are labels, not position numbers; setBeaconInfo maps the bean's
	 * one-character txpower code to a position, e.g. "3" selects position 3, shown as "-7".
	 */
	private val mTxPower104E2nd = listOf(
		"-19.5", "-13.5", "-10", "-7", "-5"
		, "-3.5", "-2", "-1", "0", "1", "1.5", "2.5"
	)

	/**
	 * PHY labels shared by all three models; beacon.phy is parsed as the position, so "0" selects
	 * phy_1m and "2" selects phy_coded.
	 */
	private val phys = listOf("phy_1m", "phy_2m", "phy_coded")

	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
		// mBinding must be assigned here, before the listeners below, because every one of them
		// reads it.
		mBinding = IbeaconParameterSettingBinding.inflate(LayoutInflater.from(context), this)
		mBinding.ibeaconMajor.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

			override fun afterTextChanged(s: Editable?) {
				val major = s.toString()
				// Accepts 1 to 5 characters whose value is at most 65535, e.g. "65535" is stored
				// but "70000" blanks the bean's major and turns the field red. Empty text fails
				// the length test before toInt runs, so clearing the field stores "".
				if (major.length in 1..5 && major.toInt() <= 65535) {
					setLabelEditBlock(mBinding.ibeaconMajor, mBinding.ibeaconMajorLabel)
					mBeacon?.major = major
				} else {
					setLabelEditRed(mBinding.ibeaconMajor, mBinding.ibeaconMajorLabel)
					mBeacon?.major = ""
				}
			}
		})
		mBinding.ibeaconMinor.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

			override fun afterTextChanged(s: Editable?) {
				val minor = s.toString()
				// Same rule as major, applied to minor.
				if (minor.length in 1..5 && minor.toInt() <= 65535) {
					setLabelEditBlock(mBinding.ibeaconMinor, mBinding.ibeaconMinorLabel)
					mBeacon?.minor = minor
				} else {
					setLabelEditRed(mBinding.ibeaconMinor, mBinding.ibeaconMinorLabel)
					mBeacon?.minor = ""
				}
			}
		})

		mBinding.ibeaconUuid.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

			override fun afterTextChanged(s: Editable?) {
				// The UUID is lowercased and only its length is checked: exactly 32 characters are
				// stored, so a hyphenated 36-character UUID is stored as "".
				val uuid = s.toString().lowercase(Locale.getDefault())

				if (uuid.length == 32) {
					setLabelEditBlock(mBinding.ibeaconUuid, mBinding.ibeaconUuidLabel)
					mBeacon?.uuid = uuid
				} else {
					setLabelEditRed(mBinding.ibeaconUuid, mBinding.ibeaconUuidLabel)
					mBeacon?.uuid = ""
				}
			}
		})

		mBinding.ibeaconRssi.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

			override fun afterTextChanged(s: Editable?) {
				val rssi = s.toString()
				// toInt on empty or non-numeric text throws, and the catch handles that like an
				// out-of-range value; e.g. "-59" is stored, while "200" and "" blank the bean's
				// rssi.
				try {
					if (rssi.toInt() in (-128..127)) {
						setLabelEditBlock(mBinding.ibeaconRssi, mBinding.ibeaconRssiLabel)
						mBeacon?.rssi = rssi
					} else {
						setLabelEditRed(mBinding.ibeaconRssi, mBinding.ibeaconRssiLabel)
						mBeacon?.rssi = ""
					}
				}catch (e:Exception){
					setLabelEditRed(mBinding.ibeaconRssi, mBinding.ibeaconRssiLabel)
					mBeacon?.rssi = ""
				}
			}
		})

		// Tapping any of the four fields turns its cursor off and then back on, so the cursor is
		// shown after each tap.
		mBinding.ibeaconMajor.setOnClickListener {
			val editText = it as EditText
			editText.isCursorVisible = false;
			editText.isCursorVisible = true
		}
		mBinding.ibeaconMinor.setOnClickListener {
			val editText = it as EditText
			editText.isCursorVisible = false;
			editText.isCursorVisible = true
		}
		mBinding.ibeaconUuid.setOnClickListener {
			val editText = it as EditText
			editText.isCursorVisible = false;
			editText.isCursorVisible = true
		}
		mBinding.ibeaconRssi.setOnClickListener {
			val editText = it as EditText
			editText.isCursorVisible = false;
			editText.isCursorVisible = true
		}

	}

	/**
	 * Only stores the value; the spinners get their own setShowType calls in setBeaconInfo.
	 */
	fun setShowType(type: Int) {
		showType = type
	}

	private lateinit var mBinding: IbeaconParameterSettingBinding
	fun setBeaconBean(beacon: BeaconBean) {
		// Binds only the first bean; later calls are ignored while mBeacon is set. It also checks
		// the switch and marks the bean enabled, whatever the bean held before.
		if (mBeacon == null) {
			mBeacon = beacon
			// This RssiTextWatcher is attached alongside the constructor's RSSI validator, so both
			// run on each RSSI edit.
			mBinding.ibeaconRssi.addTextChangedListener(
				RssiTextWatcher(
					mBinding.ibeaconRssiLabel,
					mBinding.ibeaconRssi,
					beacon
				)
			)

			mBinding.beaconEnable.isChecked = true
			mBeacon?.isEnable = true

			// Later toggles flow into whichever bean mBeacon points at when the switch changes.
			mBinding.beaconEnable.setOnCheckedChangeListener { buttonView, isChecked ->
				mBeacon?.isEnable = isChecked
			}
		}
	}


	fun setBeaconInfo(beacon: BeaconBean) {
		// mBeacon is replaced before the setText calls so that the constructor's validators, which
		// fire on each setText, write their results into this bean. For example, a stored uuid of
		// 31 characters is rewritten to "", and an uppercase one is rewritten in lowercase.
		mBeacon = beacon
		mBinding.ibeaconUuid.setText(beacon.uuid)
		mBinding.ibeaconMajor.setText(beacon.major)
		mBinding.ibeaconMinor.setText(beacon.minor)
		mBinding.ibeaconRssi.setText(beacon.rssi)

		mBinding.ibeaconRssi.addTextChangedListener(
			RssiTextWatcher(
				mBinding.ibeaconRssiLabel,
				mBinding.ibeaconRssi,
				beacon
			)
		)

		// The switch mirrors the bean, and the listener below keeps the bean in step with later
		// toggles.
		mBinding.beaconEnable.isChecked = beacon.isEnable

		mBinding.beaconEnable.setOnCheckedChangeListener { buttonView, isChecked ->
			mBeacon?.isEnable = isChecked
		}

		// Only these three parentName values build the interval row and spinners. Any other or
		// empty name skips all three branches and leaves those views as they were.
		if (!TextUtils.isEmpty(beacon.parentName) && beacon.parentName.equals("BP104EL")) {
			mBinding.ibeaconIntervalLl.visibility = VISIBLE
			mBinding.txPowerLabelSpinner.visibility = VISIBLE
			mBinding.phyLabelSpinner.visibility = VISIBLE
			mBinding.txPowerLabelSpinner.setShowType(1)
			mBinding.phyLabelSpinner.setShowType(1)
			mTxPowerSpinnerAdapter = ArrayAdapter(
				context,
				android.R.layout.simple_spinner_dropdown_item, mTxPower104EL
			)
			// The key joins the model prefix and the bean index, e.g. index 2 gives "BP104ELTX_2";
			// the callback is built with this bean.
			mBinding.txPowerLabelSpinner.spinnerInit(
				mTxPowerSpinnerAdapter,
				"BP104ELTX_" + beacon.index, Tx104ELCallBack(beacon)
			)

			mPhySpinnerAdapter = ArrayAdapter(
				context,
				android.R.layout.simple_spinner_dropdown_item, phys
			)
			mBinding.phyLabelSpinner.spinnerInit(
				mPhySpinnerAdapter,
				"BP104ELPHY_" + beacon.index, Phy104ELCallBack(beacon)
			)
			// The text is set before this branch's watcher is added, so that watcher does not
			// re-check the bean's starting interval.
			mBinding.ibeaconInterval.setText(beacon.interval.toString())
			mBinding.ibeaconInterval.addTextChangedListener(object : TextWatcher {
				override fun beforeTextChanged(
					s: CharSequence?,
					start: Int,
					count: Int,
					after: Int
				) {
				}

				override fun onTextChanged(
					s: CharSequence?,
					start: Int,
					before: Int,
					count: Int
				) {
				}

				override fun afterTextChanged(s: Editable?) {
					val interval = s.toString().lowercase(Locale.getDefault())
					// Values 100 to 10000 are stored as typed. Out-of-range numbers turn the field
					// red and store the nearest bound while the field keeps the typed text, e.g.
					// "50" stores 100 and "99999" stores 10000. Empty text matches no branch and
					// leaves the bean unchanged.
					if (interval.length in 1..5 && interval.toInt() in 100..10000) {
						setLabelEditBlock(mBinding.ibeaconInterval, mBinding.ibeaconIntervalLabel)
						if (showType != 1) {
							beacon.interval = interval.toInt()
						} else {
							beacon.interval = interval.toInt()
						}
					} else if (interval.length in 1..5 && interval.toInt() < 100) {
						setLabelEditRed(mBinding.ibeaconInterval, mBinding.ibeaconIntervalLabel)
						if (showType != 1) {
							beacon.interval = 100
						} else {
							beacon.interval = 100
						}
					} else if (interval.length in 1..5 && interval.toInt() > 10000) {
						setLabelEditRed(mBinding.ibeaconInterval, mBinding.ibeaconIntervalLabel)
						if (showType != 1) {
							beacon.interval = 10000
						} else {
							beacon.interval = 10000
						}
					}
				}
			})
			// Positions in mTxPower104EL equal their values, so txpower "12" selects the row
			// labelled "12".
			mBinding.txPowerLabelSpinner.setSelect(beacon.txpower.toInt())
			mBinding.phyLabelSpinner.setSelect(beacon.phy.toInt())
		} else if (!TextUtils.isEmpty(beacon.parentName) && beacon.parentName.equals("BP104EA")) {
			// Same setup as BP104EL, but with the 11-entry mTxPower104EA list and BP104EA keys and
			// callbacks.
			mBinding.ibeaconIntervalLl.visibility = VISIBLE
			mBinding.txPowerLabelSpinner.visibility = VISIBLE
			mBinding.phyLabelSpinner.visibility = VISIBLE
			mBinding.txPowerLabelSpinner.setShowType(1)
			mBinding.phyLabelSpinner.setShowType(1)
			mTxPowerSpinnerAdapter = ArrayAdapter(
				context,
				android.R.layout.simple_spinner_dropdown_item, mTxPower104EA
			)
			mBinding.txPowerLabelSpinner.spinnerInit(
				mTxPowerSpinnerAdapter,
				"BP104EATX_" + beacon.index, Tx104EACallBack(beacon)
			)

			mPhySpinnerAdapter = ArrayAdapter(
				context,
				android.R.layout.simple_spinner_dropdown_item, phys
			)
			mBinding.phyLabelSpinner.spinnerInit(
				mPhySpinnerAdapter,
				"BP104EAPHY_" + beacon.index, Phy104EACallBack(beacon)
			)
			mBinding.ibeaconInterval.setText(beacon.interval.toString())
			mBinding.ibeaconInterval.addTextChangedListener(object : TextWatcher {
				override fun beforeTextChanged(
					s: CharSequence?,
					start: Int,
					count: Int,
					after: Int
				) {
				}

				override fun onTextChanged(
					s: CharSequence?,
					start: Int,
					before: Int,
					count: Int
				) {
				}

				override fun afterTextChanged(s: Editable?) {
					val interval = s.toString().lowercase(Locale.getDefault())
					if (interval.length in 1..5 && interval.toInt() in 100..10000) {
						setLabelEditBlock(mBinding.ibeaconInterval, mBinding.ibeaconIntervalLabel)
						if (showType != 1) {
							beacon.interval = interval.toInt()
						} else {
							beacon.interval = interval.toInt()
						}
					} else if (interval.length in 1..5 && interval.toInt() < 100) {
						setLabelEditRed(mBinding.ibeaconInterval, mBinding.ibeaconIntervalLabel)
						if (showType != 1) {
							beacon.interval = 100
						} else {
							beacon.interval = 100
						}
					} else if (interval.length in 1..5 && interval.toInt() > 10000) {
						setLabelEditRed(mBinding.ibeaconInterval, mBinding.ibeaconIntervalLabel)
						if (showType != 1) {
							beacon.interval = 10000
						} else {
							beacon.interval = 10000
						}
					}
				}
			})
			// The parsed txpower is used directly as the row position, so "7" selects the row "7".
			mBinding.txPowerLabelSpinner.setSelect(beacon.txpower.toInt())

			mBinding.phyLabelSpinner.setSelect(beacon.phy.toInt())
		} else if (!TextUtils.isEmpty(beacon.parentName) && beacon.parentName.equals("BP104E 2nd")) {
			// Third model: the TX spinner shows the mTxPower104E2nd dBm labels, and the PHY
			// spinner gets a light grey background.
			mBinding.ibeaconIntervalLl.visibility = VISIBLE
			mBinding.txPowerLabelSpinner.visibility = VISIBLE
			mBinding.phyLabelSpinner.visibility = VISIBLE
			mBinding.txPowerLabelSpinner.setShowType(1)
			mBinding.phyLabelSpinner.setShowType(1)
			mTxPowerSpinnerAdapter = ArrayAdapter(
				context,
				android.R.layout.simple_spinner_dropdown_item, mTxPower104E2nd
			)
			mBinding.txPowerLabelSpinner.spinnerInit(
				mTxPowerSpinnerAdapter,
				"BP104E 2ndTX_" + beacon.index, Tx104E2ndCallBack(beacon)
			)

			mPhySpinnerAdapter = ArrayAdapter(
				context,
				android.R.layout.simple_spinner_dropdown_item, phys
			)
			mBinding.phyLabelSpinner.spinnerInit(
				mPhySpinnerAdapter,
				"BP104E 2ndPHY_" + beacon.index, Phy104E2ndCallBack(beacon)
			)
			mBinding.phyLabelSpinner.setBackgroundColor(Color.LTGRAY);
			mBinding.ibeaconInterval.setText(beacon.interval.toString())
			mBinding.ibeaconInterval.addTextChangedListener(object : TextWatcher {
				override fun beforeTextChanged(
					s: CharSequence?,
					start: Int,
					count: Int,
					after: Int
				) {
				}

				override fun onTextChanged(
					s: CharSequence?,
					start: Int,
					before: Int,
					count: Int
				) {
				}

				override fun afterTextChanged(s: Editable?) {
					val interval = s.toString().lowercase(Locale.getDefault())
					// Same 100 to 10000 range and clamping as the other two models.
					if (interval.length in 1..5 && interval.toInt() in (100..10000)) {
						setLabelEditBlock(mBinding.ibeaconInterval, mBinding.ibeaconIntervalLabel)
						if (showType != 1) {
							beacon.interval = interval.toInt()
						} else {
							beacon.interval = interval.toInt()
						}
					} else if (interval.length in 1..5 && interval.toInt() < 100) {
						setLabelEditRed(mBinding.ibeaconInterval, mBinding.ibeaconIntervalLabel)
						if (showType != 1) {
							beacon.interval = 100
						} else {
							beacon.interval = 100
						}
					} else if (interval.length in 1..5 && interval.toInt() > 10000) {
						setLabelEditRed(mBinding.ibeaconInterval, mBinding.ibeaconIntervalLabel)
						if (showType != 1) {
							beacon.interval = 10000
						} else {
							beacon.interval = 10000
						}
					}
				}
			})

			// Hex digits "A" and "B" map to spinner positions 10 and 11
			when (beacon.txpower) {
				"0" -> mBinding.txPowerLabelSpinner.setSelect(0)
				"1" -> mBinding.txPowerLabelSpinner.setSelect(1)
				"2" -> mBinding.txPowerLabelSpinner.setSelect(2)
				"3" -> mBinding.txPowerLabelSpinner.setSelect(3)
				"4" -> mBinding.txPowerLabelSpinner.setSelect(4)
				"5" -> mBinding.txPowerLabelSpinner.setSelect(5)
				"6" -> mBinding.txPowerLabelSpinner.setSelect(6)
				"7" -> mBinding.txPowerLabelSpinner.setSelect(7)
				"8" -> mBinding.txPowerLabelSpinner.setSelect(8)
				"9" -> mBinding.txPowerLabelSpinner.setSelect(9)
				"A" -> mBinding.txPowerLabelSpinner.setSelect(10)
				"B" -> mBinding.txPowerLabelSpinner.setSelect(11)
			}

			// A txpower outside "0" to "9", "A" and "B", including lowercase "a", matches no case
			// in the when above and leaves the TX selection as it was. phy is parsed as in the
			// other branches.
			mBinding.phyLabelSpinner.setSelect(beacon.phy.toInt())
		}
	}

}
