/*
 * Shows a sort dialog for the vehicle list, with one radio button per entry of
 * DataSettings.vehicleListSortItemList() and two checkboxes for ascending and descending order.
 * onCreateView builds the buttons and applies the field and direction passed to the constructor.
 * onClick keeps exactly one checkbox checked, and on confirm maps the checked radio button back to
 * its list entry's "value". It then hands that field and the direction to the hosting
 * VehicleListActivity.
 */
package de.alnotec.android.audi_zentrum_trier;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import de.alnotec.android.audi_zentrum_trier.activitys.VehicleListActivity;
import de.alnotec.android.audi_zentrum_trier.settings.DataSettings;

import java.util.HashMap;

@SuppressLint("ValidFragment")
    public class VehicleSearchSort_Dialog extends DialogFragment implements View.OnClickListener {

        /**
         * These strings are both what is sent back to the activity and what the preselected
         * direction is compared against.
         */
        private static final String SORT_DIRECTION_ASC = "Asc";
        private static final String SORT_DIRECTION_DESC = "Desc";
        
        private CheckBox sortUp;
        private CheckBox sortDown;
        
        private String preSelectedSortField;
        private String preSelectedSortDirection;
        
        private RadioGroup radioGroup;

        private View view;

        private Button btnUebernehmen;
        private Button btnAbbrechen;

        
        public VehicleSearchSort_Dialog() {}
        
        /**
         * sortField is matched against each list entry's "value", and sortDirection against
         * SORT_DIRECTION_DESC.
         */
        public VehicleSearchSort_Dialog(final String sortField, final String sortDirection) {
            this.preSelectedSortField = sortField;
            this.preSelectedSortDirection = sortDirection;
        }
        

        @Override
        public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
        {
            this.view = inflater.inflate(R.layout.alertdialog_sort_vehicle_list, container);
            getDialog().setTitle("Sortierung");

                this.sortUp = (CheckBox) this.view.findViewById(R.id.sortUp);
                this.sortUp.setOnClickListener(this);
                this.sortDown = (CheckBox) this.view.findViewById(R.id.sortDown);
                this.sortDown.setOnClickListener(this);

                this.radioGroup = (RadioGroup)this.view.findViewById(R.id.radioGroup1);


                this.btnUebernehmen = (Button) this.view.findViewById(R.id.sortConfirm);
                this.btnUebernehmen.setOnClickListener(this);
                this.btnAbbrechen = (Button) this.view.findViewById(R.id.sortCancel);
                this.btnAbbrechen.setOnClickListener(this);



                // Each list entry is read as a HashMap whose "title" becomes the label and whose
                // "value" identifies the sort field.
                final RadioButton[] radioButton = new RadioButton[DataSettings.vehicleListSortItemList().size()];

                //Erstelle RadioButtons aus der Sortierliste
                for (int i = 0; i < radioButton.length; i++)
                {
                    radioButton[i] = new RadioButton(getActivity());
                    // Buttons are appended in list order, so a button's position in the group
                    // matches its list index.
                    this.radioGroup.addView(radioButton[i]);
                    radioButton[i].setText((CharSequence) ((HashMap) DataSettings.vehicleListSortItemList().get(i)).get("title"));
                    radioButton[i].setTextColor(getResources().getColor(R.color.blackColor));
                }

                // If the field matches no entry's "value", no radio button starts checked.
                if(this.preSelectedSortField != null) {
                    for (int i = 0; i < DataSettings.vehicleListSortItemList().size(); i++) {
                        if (this.preSelectedSortField.equals(((HashMap) DataSettings.vehicleListSortItemList().get(i)).get("value"))) {
                            radioButton[i].setChecked(true);
                        }
                    }
                }else {
                    // Without a preselected field the first entry is checked, which needs at least
                    // one sort item.
                    radioButton[0].setChecked(true);
                }

                // Only a descending direction selects "down"; "Asc" or none selects "up".
                if(VehicleSearchSort_Dialog.SORT_DIRECTION_DESC.equals(this.preSelectedSortDirection)) {
                    this.sortDown.setChecked(true);
                    this.sortUp.setChecked(false);
                }else {
                    this.sortUp.setChecked(true);
                    this.sortDown.setChecked(false);
                }

            return this.view;
        }
        


        @Override
        public void onClick(final View v) {

            // Checking one direction unchecks the other, and unchecking one checks the other.
            // Example: with up checked, tapping up unchecks it, and since down is unchecked, down
            // becomes checked.
            if (v == this.sortDown) {
                if (this.sortDown.isChecked()) {
                    this.sortUp.setChecked(false);
                } else if (this.sortUp.isChecked() == false) {
                    this.sortUp.setChecked(true);
                }
            }

            if (v == this.sortUp) {
                if (this.sortUp.isChecked()) {
                    this.sortDown.setChecked(false);
                } else if (this.sortDown.isChecked()==false) {
                    this.sortDown.setChecked(true);
                }
            }

            // Closes without reporting anything to the activity.
            if (v == this.btnAbbrechen) {
                dismiss();
            }

            if (v == this.btnUebernehmen) {

                // Finds the checked button's position among the group's children, which equals its
                // list index because of the order in which the buttons were added.
                final int index = this.radioGroup.indexOfChild(this.view.findViewById(this.radioGroup.getCheckedRadioButtonId()));
                final String sortField = (String) ((HashMap) DataSettings.vehicleListSortItemList().get(index)).get("value");

                final String sortDirection;

                // The onClick logic keeps exactly one checkbox checked, so testing sortUp alone
                // decides the direction.
                if(this.sortUp.isChecked()) {
                    sortDirection = VehicleSearchSort_Dialog.SORT_DIRECTION_ASC;
                }else {
                    sortDirection = VehicleSearchSort_Dialog.SORT_DIRECTION_DESC;
                }

                // The cast means the hosting activity must be a VehicleListActivity; the dialog
                // closes only after that activity has received the values.
                final VehicleListActivity callingActivity = (VehicleListActivity) getActivity();
                callingActivity.getValuesFromDialog(sortField, sortDirection);
                dismiss();
            }
        }
    }
