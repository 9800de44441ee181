package com.telrevex.k12.activity.fragment.faq;

import android.support.v7.app.AppCompatActivity;

/**
 * Started from FeedbackFragment with the "feedback_no" extra and declares no members itself.
 */
public class FeedbackDetailsActivity extends AppCompatActivity {
}
