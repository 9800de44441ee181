/*
 * An empty class: it declares no fields, methods, supertype or behaviour.
 */
package com.telrevex.k12.activity.fragment.faq;

public class FaqDetailsActivity {
}
