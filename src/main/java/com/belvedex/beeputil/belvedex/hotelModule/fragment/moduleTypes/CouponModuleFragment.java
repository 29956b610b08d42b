/*
 * Shows a coupon module to a logged-in guest. onCreateView picks one of three layouts from the
 * coupon's expiry and type, and setup fills whichever layout was inflated. setup looks up its
 * views through the activity. A guest who is not logged in is sent to SocialNetworksActivity, and
 * a module with no coupon closes with a toast; either way the activity finishes. userHelper is
 * filled by CouponModuleFragment$$InjectAdapter before use.
 */
package com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;
import android.widget.Toast;

import com.belvedex.beepapi.enums.CouponType;
import com.belvedex.beepapi.representations.CouponModuleRepresentation;
import com.belvedex.beepapi.representations.GuestRepresentation;
import com.belvedex.beeputil.belvedex.hotelModule.fragment.ModuleFragment;
import com.belvedex.beeputil.belvedex.hotelModule.util.BelveDexMenuObject;
import com.belvedex.beeputil.security.UserHelper;
import com.belvedex.beeputil.ui.image.ImageUtil;
import com.squareup.picasso.Picasso;
import com.yalantis.contextmenu.lib.MenuObject;

import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.inject.Inject;

import mx.com.elvatra.aviv.R;
import mx.com.elvatra.aviv.login.activity.SocialNetworksActivity;

public class CouponModuleFragment extends ModuleFragment {

    private final String TAG = "CouponModuleFragment";
    @Inject
    UserHelper userHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /*
        Choose layout according to type
         */
        int layout = R.layout.fragment_module_coupon_expired;
        // Expired coupons get the expired layout. Otherwise DISCOUNT gets the discount layout, and
        // any other type gets the promo layout. A module without its coupon gets the expired
        // layout too, and setup's check then shows its toast.
        if (module.getCoupon() != null && !module.getCoupon().hasExpired()) {
            layout = R.layout.fragment_module_coupon_promo;
            // The coupon type is compared with the value of the DISCOUNT enum constant, and the
            // same test chooses the fields in fillDataAccordingToType.
            if (module.getCoupon().getCouponType().equals(CouponType.DISCOUNT.getValue())) {
                layout = R.layout.fragment_module_coupon_discount;
            }
        }
        return inflater.inflate(layout, container, false);
    }

    @Override
    protected void setup() {
        if (userHelper.isLoggedIn()) {
            CouponModuleRepresentation coupon = module.getCoupon();
            if (coupon != null) {
                if (!coupon.hasExpired()) {
                    //Fill data according to coupon type
                    fillDataAccordingToType(coupon);

                    GuestRepresentation currentUser = userHelper.getCurrentUser();
                    //Fill common data
                    ImageView couponImage = (ImageView) getActivity().findViewById(R.id.couponImage);

                    TextView userName = (TextView) getActivity().findViewById(R.id.module_coupon_user_name);
                    userName.setText(currentUser.getName());

                    TextView userEmail = (TextView) getActivity().findViewById(R.id.module_coupon_user_email);
                    userEmail.setText(currentUser.getEmail());

                    TextView conditions = (TextView) getActivity().findViewById(R.id.module_coupon_conditions);
                    conditions.setText(coupon.getConditions());

                    if (coupon.getCouponImage() != null) {
                        int placeholder = R.drawable.logo;
                        couponImage.setVisibility(View.VISIBLE);
                        // ImageUtil builds the image URL, and Picasso shows the logo while loading
                        // and if loading fails.
                        String url = ImageUtil.buildImagesCoupon(coupon.getCouponImage());
                        Picasso.with(getActivity()).load(url).error(placeholder).
                                placeholder(placeholder).into(couponImage);
                    } else {
                        couponImage.setVisibility(View.GONE);
                    }

                    TextClock clock = (TextClock) getActivity().findViewById(R.id.module_coupon_clock);
                    // The clock is hidden only when getShowClock is false; otherwise it keeps the
                    // visibility given in the layout.
                    if (!coupon.getShowClock()) {
                        clock.setVisibility(View.GONE);
                    }

                    LinearLayout expirationLayout = (LinearLayout) getActivity().findViewById(R.id.module_coupon_expires_layout);
                    // There are three outcomes: no expiration hides the block, getShowTimeToExpire
                    // shows a relative time until expiry, and otherwise the block is hidden as
                    // well.
                    if (coupon.getNoExpiration()) {
                        expirationLayout.setVisibility(View.GONE);
                    } else {
                        TextView expiration = (TextView) getActivity().findViewById(R.id.module_coupon_expiration);
                        if (coupon.getShowTimeToExpire()) {
                            // With minute resolution and the abbreviated format, the text gives
                            // the time to expiry relative to now without showing seconds.
                            expiration.setText(DateUtils.getRelativeTimeSpanString(coupon.getExpirationDate().getTime(), System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE));
                        } else {
                            expirationLayout.setVisibility(View.GONE);
                        }
                    }
                }
                if (coupon.hasExpired()) {
                    TextView expirationMessage = (TextView) getActivity().findViewById(R.id.module_coupon_expiration_message);
                    // Null-checked because only some of the layouts may contain this view.
                    if (expirationMessage != null) {
                        expirationMessage.setText(coupon.getExpirationMessage());
                    }
                }
            } else {
                Toast.makeText(getActivity(), R.string.error_loading_module, Toast.LENGTH_LONG).show();
                getActivity().finish();
            }
        } else {
            Toast.makeText(getActivity(), getString(R.string.error_login_required_coupon), Toast.LENGTH_LONG).show();
            Intent intent = new Intent(getActivity(), SocialNetworksActivity.class);
            startActivity(intent);
            getActivity().finish();
        }
    }

    private void fillDataAccordingToType(CouponModuleRepresentation coupon) {
        if (coupon.getCouponType().equals(CouponType.DISCOUNT.getValue())) {
            // The "#" pattern prints no fraction digits, and DecimalFormat rounds half-even by
            // default, so 15.0 shows as "15%", 12.5 as "12%" and 13.5 as "14%".
            DecimalFormat decimalFormat = new DecimalFormat("#");
            TextView cash = (TextView) getActivity().findViewById(R.id.module_coupon_cash);
            cash.setText(decimalFormat.format(coupon.getCashDiscount()) + "%");

            TextView card = (TextView) getActivity().findViewById(R.id.module_coupon_card);
            card.setText(decimalFormat.format(coupon.getCardDiscount()) + "%");
        } else {
            TextView promoText = (TextView) getActivity().findViewById(R.id.module_coupon_promoText);
            // Checked for null because the inflated layout may not contain this view.
            if (promoText != null) {
                promoText.setText(coupon.getPromoText());
                promoText.setTextColor(module.getHotel().getPlaceColor());
            }
        }
    }

    @Override
    protected ArrayList<MenuObject> configureIndividualModuleOptions(ArrayList<MenuObject> menuObjects) {
        // Adds no coupon-specific options and returns the list as passed.
        return menuObjects;
    }

    @Override
    protected void configureIndividualItemClick(BelveDexMenuObject belveDexMenuObject) {

    }
}
