/*
 * Fills each row of an email communications list from a PojoEmailCommunications item, reusing the
 * past-tickets row layout and hiding the ticket fields that do not apply. getView inflates a row
 * only when none is recycled and caches its child views in a Viewholder stored as the view tag. It
 * then loads the brand logo with Picasso and writes the subject, the id prefixed by a string
 * resource, and a formatted added date. The date goes through split, which calls getDate for the
 * day suffix and getMonth for the month name.
 */
package com.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblario.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AdapterEmailCommunications extends ArrayAdapter<PojoEmailCommunications> {

    /**
     * Kept from the constructor and used to inflate rows and read string resources.
     */
    Context context;
    /**
     * Holds the holder of whichever row getView bound last; each call reassigns it before use.
     */
    Viewholder viewholder;

    public AdapterEmailCommunications(Context context, int resourceId,
                                      List<PojoEmailCommunications> modelpojolist) {
        super(context, resourceId, modelpojolist);
        this.context = context;

    }

    /**
     * Caches the child views of one inflated row so a recycled row skips the findViewById lookups.
     */
    private class Viewholder {
        RelativeLayout layout_ModelPasTickets;
        ImageView image_logo, image_ticketNumber, image_ticketDate, image_ticketCategory;
        TextView text_ticketDescription, text_ticketNumber, text_ticketDate, text_ticketCategory, text_ticketCreatedBy,
                text_ticketReplyCount, text_ticketStatus;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        PojoEmailCommunications rowItem = getItem(position);
        // A null convertView means there is no row to recycle, so one is inflated and a new holder
        // is attached as its tag; otherwise the holder set here is read back from the tag.
        if (convertView == null) {
            viewholder = new Viewholder();
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.model_pasttickets, null);
            viewholder.layout_ModelPasTickets = (RelativeLayout) convertView.findViewById(R.id.layout_modelpasttickets);
            viewholder.image_logo = (ImageView) convertView.findViewById(R.id.img_logo);
            viewholder.text_ticketCreatedBy = (TextView) convertView.findViewById(R.id.text_createdby);
            viewholder.text_ticketReplyCount = (TextView) convertView.findViewById(R.id.text_replycount);
            viewholder.text_ticketStatus = (TextView) convertView.findViewById(R.id.text_ticketstatus);
            viewholder.text_ticketDescription = (TextView) convertView.findViewById(R.id.text_ticketdescription);
            viewholder.image_ticketNumber = (ImageView) convertView.findViewById(R.id.img_ticketno);
            viewholder.text_ticketNumber = (TextView) convertView.findViewById(R.id.text_ticketno);
            viewholder.image_ticketDate = (ImageView) convertView.findViewById(R.id.img_ticketdate);
            viewholder.text_ticketDate = (TextView) convertView.findViewById(R.id.text_ticketdate);
            viewholder.image_ticketCategory = (ImageView) convertView.findViewById(R.id.img_ticketcategory);
            viewholder.text_ticketCategory = (TextView) convertView.findViewById(R.id.text_ticketcategory);
            convertView.setTag(viewholder);
        } else {
            viewholder = (Viewholder) convertView.getTag();
        }

        // The placeholder drawable shows until the logo loads, so a recycled row does not keep
        // showing the previous row's logo.
        Picasso
                .with(context)
                .load(rowItem.getBrandLogo())
                .placeholder(R.drawable.header_logohome)
                .into(viewholder.image_logo);

        // Creator, reply count, status, category and the category icon are hidden on every row,
        // and the description view shows the subject over three lines.
        viewholder.text_ticketCreatedBy.setVisibility(View.GONE);
        viewholder.text_ticketReplyCount.setVisibility(View.GONE);
        viewholder.text_ticketStatus.setVisibility(View.GONE);
        viewholder.text_ticketDescription.setSingleLine(false);
        viewholder.text_ticketDescription.setText(rowItem.getEmailSubject());
        viewholder.text_ticketDescription.setLines(3);

        // The R.string.text_no text is followed directly by the communication id, with no
        // separator added.
        viewholder.text_ticketNumber.setText(context.getResources().getString(R.string.text_no) + rowItem.getEcommID());
        viewholder.image_ticketDate.setVisibility(View.VISIBLE);
        viewholder.text_ticketDate.setText(split(rowItem.getAddedDate()));
        viewholder.text_ticketDate.setVisibility(View.VISIBLE);
        viewholder.image_ticketCategory.setVisibility(View.GONE);
        viewholder.text_ticketCategory.setVisibility(View.GONE);

        return convertView;
    }

    /**
     * Expects at least two hyphens and a T after the day. A value of the form yyyy-03-21Thh:mm
     * splits into yyyy, 03 and 21Thh:mm, then into 21, giving 21st March, yyyy. Fewer parts throw
     * ArrayIndexOutOfBoundsException, and a null date throws NullPointerException.
     */
    private String split(String date) {
        String[] spiltbybar = date.split("-");
        String[] spiltbycommaDate = spiltbybar[2].split("T");
        return spiltbycommaDate[0] + getDate(spiltbycommaDate[0]) + " " + getMonth(spiltbybar[1]) + ", " + spiltbybar[0];
    }

    /**
     * Chooses the English ordinal suffix from a two-digit day. 11, 12 and 13 fall to the default,
     * so 12 gives th, and a day without its leading zero, such as 1, also gets th.
     */
    private String getDate(String date) {
        String finalDate = null;
        switch (date) {
            case "01":
            case "21":
            case "31":
                finalDate = "st";
                break;
            case "02":
            case "22":
                finalDate = "nd";
                break;
            case "03":
            case "23":
                finalDate = "rd";
                break;
            default:
                finalDate = "th";
                break;
        }
        return finalDate;
    }

    /**
     * Maps a two-digit month to its English name; any other value, such as 3 without the leading
     * zero, is returned unchanged.
     */
    private String getMonth(String month) {
        String finalMonth = month;
        switch (month) {
            case "01":
                finalMonth = "January";
                break;
            case "02":
                finalMonth = "February";
                break;
            case "03":
                finalMonth = "March";
                break;
            case "04":
                finalMonth = "April";
                break;
            case "05":
                finalMonth = "May";
                break;
            case "06":
                finalMonth = "June";
                break;
            case "07":
                finalMonth = "July";
                break;
            case "08":
                finalMonth = "August";
                break;
            case "09":
                finalMonth = "September";
                break;
            case "10":
                finalMonth = "October";
                break;
            case "11":
                finalMonth = "November";
                break;
            case "12":
                finalMonth = "December";
                break;
            default:
                break;
        }
        return finalMonth;
    }
}
