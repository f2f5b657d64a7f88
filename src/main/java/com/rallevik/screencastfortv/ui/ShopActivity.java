/*
 * Subscription paywall built on PlayBillingHelper that offers a switch between the free-trial SKU
 * and the annual SKU. onCreate binds the views, presets the switch from the first stored ConfigApp
 * entry, and wires the buy, restore, close and policy links. When checked, the switch selects
 * SKU_SUB_FREE_TRIAL; when unchecked, it selects SKU_SUB_ANNUAL. The buy button launches that
 * SKU's purchase flow, updateSubPrices fills the price, period and footer labels from product
 * details, and onCheckedChanged rewrites them when the user toggles. refresh closes the screen
 * once the user is premium, and launchAction decides where closing leads.
 */
package com.rallevik.screencastfortv.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.rallevik.screencastfortv.Model.ConfigApp;
import com.rallevik.screencastfortv.R;
import com.rallevik.screencastfortv.Subscription.BillingUtils;
import com.rallevik.screencastfortv.Subscription.PlayBillingHelper;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import billing.ProductDetails;
import app.ui.dialog.ActionClickListener;

public class ShopActivity extends PlayBillingHelper implements CompoundButton.OnCheckedChangeListener {

    public AppCompatButton buyButton;
    public AppCompatImageButton closeButton;
    public AppCompatTextView trialText, trialPriceText,
            footerText, billingPeriodText, freeTrialDetailsText, termsOfUseText,
            privacyPolicyText,restoreSubText;
    public static final int DEFAULT_FLAGS = 0;

    public SwitchMaterial freeTrialSwitch;
    /**
     * Holds the intent action the screen was launched with, or "" when there is none; only
     * "splash" and "intro" make the close button open MainActivity first.
     */
    public String launchAction = "";

    /**
     * Builds the paywall. The price labels are not filled here; updateSubPrices or
     * onCheckedChanged fills them.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Drawing system bar backgrounds must be enabled and the translucent flag cleared, or
        // setStatusBarColor below has no visible effect.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getResources().getColor(R.color.black));
        setContentView(R.layout.activity_shop);

        // Both null checks are needed: an activity started without an action keeps launchAction as
        // "", so the equals calls in the close handler never see null.
        if (getIntent() != null && getIntent().getAction() != null) {
            launchAction = getIntent().getAction();
        }


        buyButton = findViewById(R.id.btnBuy);
        closeButton = findViewById(R.id.imageButtonClose);
        AppCompatTextView priceTextView = findViewById(R.id.tvPrice);
        trialText = findViewById(R.id.tvTrial);
        trialPriceText = findViewById(R.id.tvTrialPrice);
        footerText = findViewById(R.id.tvFooter);
        billingPeriodText = findViewById(R.id.tvBillingPeriod);
        freeTrialDetailsText = findViewById(R.id.tvFTDetails);
        termsOfUseText = findViewById(R.id.tvTermsOfUse);
        privacyPolicyText = findViewById(R.id.tvPrivacyPolicy);
        freeTrialSwitch = findViewById(R.id.switchFreeTrial);
        restoreSubText = findViewById(R.id.tvRestoreSub);
        // The purchase card plays the shake_btn animation once the layout is set.
        CardView card = findViewById(R.id.cardViewBuy);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.shake_btn);
        card.startAnimation(animation);
        // the free trial is on unless the stored config turns it off
        List<ConfigApp> config = (List<ConfigApp>) new Gson().fromJson(getSharedPreferences("config_app", MODE_PRIVATE).getString("config","")
                ,TypeToken.get(new ConfigAppListType().getType()));
        // Only the first ConfigApp entry's trial flag is read. With nothing saved, getString
        // yields "" and Gson parses that to null, so the switch starts checked.
        if(config != null && !config.get(0).trial) {
            freeTrialSwitch.setChecked(false);
        } else {
            freeTrialSwitch.setChecked(true);
        }
        // The listener is attached after the initial setChecked, so presetting the switch does not
        // run onCheckedChanged; the labels for the initial state are left to updateSubPrices.
        freeTrialSwitch.setOnCheckedChangeListener(this);
        buyButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The SKU is chosen from the switch state at tap time, which matches the labels
                // the switch last produced.
                if (freeTrialSwitch.isChecked()) {
                    // Play Billing
                    ShopActivity.this.launchInAppPurchaseFlow(SKU_SUB_FREE_TRIAL); //weekly
                } else {
                    ShopActivity.this.launchInAppPurchaseFlow(SKU_SUB_ANNUAL);
                }
            }
        });

        restoreSubText.setOnClickListener(new ActionClickListener(this, 1));




        // When the screen was opened with the "splash" or "intro" action, MainActivity is started
        // before finishing, because SplashActivity finishes itself after launching this screen and
        // is not there to return to. Any other action, including "", only finishes.
        closeButton.setOnClickListener(v -> {
            if ((launchAction.equals("splash") || launchAction.equals("intro"))) {
                startActivity(new Intent(ShopActivity.this, MainActivity.class));
            }
            finish();
        });

        // The policy and terms links open in whatever app handles ACTION_VIEW for a web address.
        privacyPolicyText.setOnClickListener(v -> {
            Intent launch = new Intent(Intent.ACTION_VIEW , Uri.parse("https://app.example/privacy_policy.html"));
            startActivity(launch);
        });

        termsOfUseText.setOnClickListener(v -> {
            Intent launch = new Intent(Intent.ACTION_VIEW , Uri.parse("https://app.example/terms_conditions.html"));
            startActivity(launch);
        });
    }

    /**
     * Fills the price labels from the product details map, which is keyed by SKU, for whichever
     * SKU the switch currently selects. Each branch reads the pricing phases of the first offer.
     * With fewer than two phases it shows phase 0; otherwise it shows phase 1 and skips the first
     * phase. So a one-phase offer uses index 0 for price and period, and a two-phase offer uses
     * index 1. A missing SKU entry or a null offers list throws NullPointerException through
     * requireNonNull.
     */
    @Override
    public final void updateSubPrices(Map<String, ProductDetails> productInfoMap) {
        String skuDetails;
        if (freeTrialSwitch.isChecked()) {
            trialText.setVisibility(View.VISIBLE);
            // prices counts the first offer's pricing phases rather than holding an amount; it
            // only decides which phase index to read.
            int prices =  Objects.requireNonNull(Objects.requireNonNull(productInfoMap.get(SKU_SUB_FREE_TRIAL)).offers).get(0).pricing.phases.size();
            if (prices<2)
            {
                trialPriceText.setText(
                        String.format(getResources().getString(R.string.then_weekly),
                                Objects.requireNonNull(Objects.requireNonNull(productInfoMap.get(SKU_SUB_FREE_TRIAL)).offers).get(0).pricing.phases.get(0).price));
                billingPeriodText.setText(equivalentBillingPeriod(Objects.requireNonNull(Objects.requireNonNull(productInfoMap.get(SKU_SUB_FREE_TRIAL)).offers).get(0).pricing.phases.get(0).billingPeriod));
                skuDetails = String.format(getResources().getString(R.string.txt_message_iap_weekly),
                        Objects.requireNonNull(Objects.requireNonNull(productInfoMap.get(SKU_SUB_FREE_TRIAL)).offers).get(0).pricing.phases.get(0).price);
            }
            else
            {
                trialPriceText.setText(
                        String.format(getResources().getString(R.string.then_weekly),
                                Objects.requireNonNull(Objects.requireNonNull(productInfoMap.get(SKU_SUB_FREE_TRIAL)).offers).get(0).pricing.phases.get(1).price));
                billingPeriodText.setText(equivalentBillingPeriod(Objects.requireNonNull(Objects.requireNonNull(productInfoMap.get(SKU_SUB_FREE_TRIAL)).offers).get(0).pricing.phases.get(1).billingPeriod));
                skuDetails = String.format(getResources().getString(R.string.txt_message_iap_weekly),
                        Objects.requireNonNull(Objects.requireNonNull(productInfoMap.get(SKU_SUB_FREE_TRIAL)).offers).get(0).pricing.phases.get(1).price);
            }

        } else {
            // The trial note is hidden for the annual plan, and the only_price and
            // txt_message_iap_anually strings replace the weekly ones.
            trialText.setVisibility(View.GONE);
            int prices =  Objects.requireNonNull(Objects.requireNonNull(productInfoMap.get(SKU_SUB_ANNUAL)).offers).get(0).pricing.phases.size();
            if (prices<2)
            {
                trialPriceText.setText(
                        String.format(getResources().getString(R.string.only_price),
                                Objects.requireNonNull(Objects.requireNonNull(productInfoMap.get(SKU_SUB_ANNUAL)).offers).get(0).pricing.phases.get(0).price));
                billingPeriodText.setText(equivalentBillingPeriod(Objects.requireNonNull(Objects.requireNonNull(productInfoMap.get(SKU_SUB_ANNUAL)).offers).get(0).pricing.phases.get(0).billingPeriod));

                skuDetails = String.format(getResources().getString(R.string.txt_message_iap_anually),
                        Objects.requireNonNull(Objects.requireNonNull(productInfoMap.get(SKU_SUB_ANNUAL)).offers).get(0).pricing.phases.get(0).price);
            }
            else
            {
                trialPriceText.setText(
                        String.format(getResources().getString(R.string.only_price),
                                Objects.requireNonNull(Objects.requireNonNull(productInfoMap.get(SKU_SUB_ANNUAL)).offers).get(0).pricing.phases.get(1).price));
                billingPeriodText.setText(equivalentBillingPeriod(Objects.requireNonNull(Objects.requireNonNull(productInfoMap.get(SKU_SUB_ANNUAL)).offers).get(0).pricing.phases.get(1).billingPeriod));

                skuDetails = String.format(getResources().getString(R.string.txt_message_iap_anually),
                        Objects.requireNonNull(Objects.requireNonNull(productInfoMap.get(SKU_SUB_ANNUAL)).offers).get(0).pricing.phases.get(1).price);
            }

        }

        // skuDetails is assigned on all four paths, so the footer always gets the text of the
        // phase chosen above.
        footerText.setText(skuDetails);
        // The parent's handling runs after the labels are set and receives the same map.
        super.updateSubPrices(productInfoMap);
    }

    /**
     * Turns an ISO 8601 period code into a localized label. Only the five listed codes are known,
     * so a code such as "P2W" or "P1D" yields "" and the period label shows blank.
     */
    public final String equivalentBillingPeriod(String period){
        switch (period){
            case "P1W":
                return getResources().getString(R.string.week);
            case "P1M":
                return getResources().getString(R.string.one_month);
            case "P3M":
                return getResources().getString(R.string.three_month);
            case "P6M":
                return getResources().getString(R.string.six_month);
            case "P1Y":
                return getResources().getString(R.string.year);
            default:
                return "";
        }
    }

    /**
     * Runs on user toggles once onCreate attaches it. It rewrites the same three labels as
     * updateSubPrices, but through the parent's getProductPrice and getBillingPeriod, and the
     * period text is shown as returned rather than through equivalentBillingPeriod. It also
     * updates the trial details line and the buy button caption, which updateSubPrices leaves
     * alone.
     */
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked){
            trialPriceText.setText(
                    String.format(getResources().getString(R.string.then_weekly), getProductPrice(SKU_SUB_FREE_TRIAL)));
            billingPeriodText.setText(getBillingPeriod(SKU_SUB_FREE_TRIAL));
            trialText.setVisibility(View.VISIBLE);
            footerText.setText(
                    String.format(getResources().getString(R.string.txt_message_iap_weekly),
                            getProductPrice(SKU_SUB_FREE_TRIAL)));
            freeTrialDetailsText.setText(getResources().getString(R.string.free_trial_enabled));
            buyButton.setText(getResources().getString(R.string.start_free_trial_btn));
        }
        else {
            trialPriceText.setText(String.format(getResources().getString(R.string.only_price), getProductPrice(SKU_SUB_ANNUAL)));
            footerText.setText(String.format(getResources().getString(R.string.txt_message_iap_anually),
                    getProductPrice(SKU_SUB_ANNUAL)));
            billingPeriodText.setText(getBillingPeriod(SKU_SUB_ANNUAL));
            trialText.setVisibility(View.GONE);
            freeTrialDetailsText.setText(getResources().getString(R.string.enable_free_trial));
            buyButton.setText(getResources().getString(R.string.continue_btn));
        }
    }

    /**
     * Finishes the shop whenever a refresh finds the user premium; a non-premium result leaves the
     * screen open.
     */
    @Override
    public final void refresh() {
        //check if the user is premium
        if (BillingUtils.isPremiumUser(this)){
            finish();
        }
    }
}
