/*
 * Wraps the fragment_home layout in an object whose final fields hold its root FrameLayout and
 * eighteen child views: a Banner from the com.youth.banner library, sixteen LinearLayout entries
 * and one ImageView. Either inflate overload builds the tree, optionally adds it to a parent, then
 * passes the root to bind. bind looks up every child by id in a fixed order before calling the
 * private constructor. A missing id stops binding with a NullPointerException naming only the
 * first absent view, so a partly filled binding never exists.
 */
package com.jalletia.textscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalletia.textscanner.R;
import com.youth.banner.Banner;

/**
 * A view binding class for the layout file {@code fragment_home.xml}.
 * <p>This class implements the {@link ViewBinding} interface, and provides the following accessors
 * to the views in the layout:
 * <ul>
 *   <li>{@link FragmentHomeBinding#banner} - {@code banner}</li>
 *   <li>{@link FragmentHomeBinding#viewCredential} - {@code view_credential}</li>
 *   <li>{@link FragmentHomeBinding#viewDocument} - {@code view_document}</li>
 *   <li>{@link FragmentHomeBinding#viewHandwriting} - {@code view_handwriting}</li>
 *   <li>{@link FragmentHomeBinding#viewIdPhoto} - {@code view_id_photo}</li>
 *   <li>{@link FragmentHomeBinding#viewImage2Pdf} - {@code view_image_2_pdf}</li>
 *   <li>{@link FragmentHomeBinding#viewImage2Word} - {@code view_image_2_word}</li>
 *   <li>{@link FragmentHomeBinding#viewLongimage} - {@code view_longimage}</li>
 *   <li>{@link FragmentHomeBinding#viewMultiDocument} - {@code view_multi_document}</li>
 *   <li>{@link FragmentHomeBinding#viewMultiOcr} - {@code view_multi_ocr}</li>
 *   <li>{@link FragmentHomeBinding#viewOcr} - {@code view_ocr}</li>
 *   <li>{@link FragmentHomeBinding#viewPdfTools} - {@code view_pdf_tools}</li>
 *   <li>{@link FragmentHomeBinding#viewPhotoFix} - {@code view_photo_fix}</li>
 *   <li>{@link FragmentHomeBinding#viewPuzzle} - {@code view_puzzle}</li>
 *   <li>{@link FragmentHomeBinding#viewTable} - {@code view_table}</li>
 *   <li>{@link FragmentHomeBinding#viewTestPaper} - {@code view_test_paper}</li>
 *   <li>{@link FragmentHomeBinding#viewTranslation} - {@code view_translation}</li>
 *   <li>{@link FragmentHomeBinding#vipBanner} - {@code vip_banner}</li>
 * </ul>
 * @see <a href="https://developer.android.com/topic/libraries/view-binding">View Binding</a>
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * The top element of the layout. bind casts the passed view to FrameLayout, so a different root
   * type fails with ClassCastException, and only after all eighteen lookups have passed.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as com.youth.banner.Banner, so the view under id banner must be that class or a
   * subclass. Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Banner banner;

  /**
   * This field and the fifteen after it are each found under a view_ id in bind and typed
   * LinearLayout. The layout must therefore declare each one as a LinearLayout or a subclass.
   */
  @NonNull
  public final LinearLayout viewCredential;

  @NonNull
  public final LinearLayout viewDocument;

  @NonNull
  public final LinearLayout viewHandwriting;

  @NonNull
  public final LinearLayout viewIdPhoto;

  @NonNull
  public final LinearLayout viewImage2Pdf;

  @NonNull
  public final LinearLayout viewImage2Word;

  @NonNull
  public final LinearLayout viewLongimage;

  @NonNull
  public final LinearLayout viewMultiDocument;

  @NonNull
  public final LinearLayout viewMultiOcr;

  @NonNull
  public final LinearLayout viewOcr;

  @NonNull
  public final LinearLayout viewPdfTools;

  @NonNull
  public final LinearLayout viewPhotoFix;

  @NonNull
  public final LinearLayout viewPuzzle;

  @NonNull
  public final LinearLayout viewTable;

  @NonNull
  public final LinearLayout viewTestPaper;

  @NonNull
  public final LinearLayout viewTranslation;

  /**
   * The only child typed ImageView; it is found under id vip_banner as the last lookup in bind.
   */
  @NonNull
  public final ImageView vipBanner;

  /**
   * Private, so instances come only from bind, after every argument has been checked against null.
   */
  private FragmentHomeBinding(@NonNull FrameLayout rootView, @NonNull Banner banner,
      @NonNull LinearLayout viewCredential, @NonNull LinearLayout viewDocument,
      @NonNull LinearLayout viewHandwriting, @NonNull LinearLayout viewIdPhoto,
      @NonNull LinearLayout viewImage2Pdf, @NonNull LinearLayout viewImage2Word,
      @NonNull LinearLayout viewLongimage, @NonNull LinearLayout viewMultiDocument,
      @NonNull LinearLayout viewMultiOcr, @NonNull LinearLayout viewOcr,
      @NonNull LinearLayout viewPdfTools, @NonNull LinearLayout viewPhotoFix,
      @NonNull LinearLayout viewPuzzle, @NonNull LinearLayout viewTable,
      @NonNull LinearLayout viewTestPaper, @NonNull LinearLayout viewTranslation,
      @NonNull ImageView vipBanner) {
    this.rootView = rootView;
    this.banner = banner;
    this.viewCredential = viewCredential;
    this.viewDocument = viewDocument;
    this.viewHandwriting = viewHandwriting;
    this.viewIdPhoto = viewIdPhoto;
    this.viewImage2Pdf = viewImage2Pdf;
    this.viewImage2Word = viewImage2Word;
    this.viewLongimage = viewLongimage;
    this.viewMultiDocument = viewMultiDocument;
    this.viewMultiOcr = viewMultiOcr;
    this.viewOcr = viewOcr;
    this.viewPdfTools = viewPdfTools;
    this.viewPhotoFix = viewPhotoFix;
    this.viewPuzzle = viewPuzzle;
    this.viewTable = viewTable;
    this.viewTestPaper = viewTestPaper;
    this.viewTranslation = viewTranslation;
    this.vipBanner = vipBanner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same FrameLayout that bind received, whether it came from inflate or from a
    // caller.
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching. Without a parent, the
    // inflater builds no layout params for the root's own layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root rather than parent, and bind
    // searches the right tree for children.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // A true value needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Breaking out of this labelled block skips the constructor and lands on the error lines, with
    // id still holding the id whose lookup just failed.
    missingId: {
      id = R.id.banner;
      // findViewById searches rootView and its descendants. If an id occurs twice, the first match
      // in that traversal is bound.
      Banner banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.view_credential;
      LinearLayout viewCredential = rootView.findViewById(id);
      if (viewCredential == null) {
        break missingId;
      }

      id = R.id.view_document;
      LinearLayout viewDocument = rootView.findViewById(id);
      if (viewDocument == null) {
        break missingId;
      }

      id = R.id.view_handwriting;
      LinearLayout viewHandwriting = rootView.findViewById(id);
      if (viewHandwriting == null) {
        break missingId;
      }

      id = R.id.view_id_photo;
      LinearLayout viewIdPhoto = rootView.findViewById(id);
      if (viewIdPhoto == null) {
        break missingId;
      }

      // Lookup order only decides which id is reported when several are missing. A layout lacking
      // both view_image_2_pdf and view_table reports view_image_2_pdf, since it is checked first.
      id = R.id.view_image_2_pdf;
      LinearLayout viewImage2Pdf = rootView.findViewById(id);
      if (viewImage2Pdf == null) {
        break missingId;
      }

      id = R.id.view_image_2_word;
      LinearLayout viewImage2Word = rootView.findViewById(id);
      if (viewImage2Word == null) {
        break missingId;
      }

      id = R.id.view_longimage;
      LinearLayout viewLongimage = rootView.findViewById(id);
      if (viewLongimage == null) {
        break missingId;
      }

      id = R.id.view_multi_document;
      LinearLayout viewMultiDocument = rootView.findViewById(id);
      if (viewMultiDocument == null) {
        break missingId;
      }

      id = R.id.view_multi_ocr;
      LinearLayout viewMultiOcr = rootView.findViewById(id);
      if (viewMultiOcr == null) {
        break missingId;
      }

      id = R.id.view_ocr;
      LinearLayout viewOcr = rootView.findViewById(id);
      if (viewOcr == null) {
        break missingId;
      }

      id = R.id.view_pdf_tools;
      LinearLayout viewPdfTools = rootView.findViewById(id);
      if (viewPdfTools == null) {
        break missingId;
      }

      id = R.id.view_photo_fix;
      LinearLayout viewPhotoFix = rootView.findViewById(id);
      if (viewPhotoFix == null) {
        break missingId;
      }

      id = R.id.view_puzzle;
      LinearLayout viewPuzzle = rootView.findViewById(id);
      if (viewPuzzle == null) {
        break missingId;
      }

      id = R.id.view_table;
      LinearLayout viewTable = rootView.findViewById(id);
      if (viewTable == null) {
        break missingId;
      }

      id = R.id.view_test_paper;
      LinearLayout viewTestPaper = rootView.findViewById(id);
      if (viewTestPaper == null) {
        break missingId;
      }

      id = R.id.view_translation;
      LinearLayout viewTranslation = rootView.findViewById(id);
      if (viewTranslation == null) {
        break missingId;
      }

      // This is the last check; once it passes, all eighteen children are known to be non-null.
      id = R.id.vip_banner;
      ImageView vipBanner = rootView.findViewById(id);
      if (vipBanner == null) {
        break missingId;
      }

      // The root is cast rather than looked up, since every other field was found beneath it.
      return new FragmentHomeBinding((FrameLayout) rootView, banner, viewCredential, viewDocument,
          viewHandwriting, viewIdPhoto, viewImage2Pdf, viewImage2Word, viewLongimage,
          viewMultiDocument, viewMultiOcr, viewOcr, viewPdfTools, viewPhotoFix, viewPuzzle,
          viewTable, viewTestPaper, viewTranslation, vipBanner);
    }
    // If view_ocr is missing, for instance, id equals R.id.view_ocr and the message ends with its
    // full name in package:id/view_ocr form. getResourceName throws Resources.NotFoundException
    // instead if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of inflate or bind need no try block, and a
    // layout mismatch surfaces only at runtime.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
