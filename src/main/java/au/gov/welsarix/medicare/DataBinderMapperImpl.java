/*
 * Turns an inflated view and its layout resource id into the matching binding object, and answers
 * the reverse lookups. getDataBinder maps the resource id to a local code through layoutIds,
 * checks that the view's root tag names the same layout, and then builds the binding class chosen
 * by that code's switch case. getLayoutId goes from a root tag string back to the resource id, and
 * convertBrIdToString goes from a BR number to a field name. Each of those two uses a nested
 * holder whose table is filled on its first use. collectDependencies names the base adapters
 * mapper as the single dependency.
 */
package au.gov.welsarix.medicare;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.BooleanRadioBindingImpl;
import app.databinding.CardsBindingImpl;
import app.databinding.CovidImmunisationRecordBinding;
import app.databinding.ContextHelpDialogBindingImpl;
import app.databinding.DeclarationBinding;
import app.databinding.DhsTextSourceBinding;
import app.databinding.DhsTextViewWrapperResourceBinding;
import app.databinding.DialogMessageModalBinding;
import app.databinding.HelpBinding;
import app.databinding.HelpItemBinding;
import app.databinding.HelpModalBinding;
import app.databinding.HelpScrollDialogBinding;
import app.databinding.HomeBindingImpl;
import app.databinding.HomePageBinding;
import app.databinding.LabelTextItemBindingImpl;
import app.databinding.LicenceListItemBinding;
import app.databinding.LicenceTextItemBinding;
import app.databinding.LiveTextBinding;
import app.databinding.LoginFragmentBindingImpl;
import app.databinding.ModalBinding;
import app.databinding.ModalDialogBinding;
import app.databinding.MenuServiceBinding;
import app.databinding.MenusListBinding;
import app.databinding.MultipleCardsBinding;
import app.databinding.AddressBindingImpl;
import app.databinding.SavedCirItemBinding;
import app.databinding.SavedDocumentItemBindingImpl;
import app.databinding.StartActivityBindingImpl;
import app.databinding.TaskCardBinding;
import app.databinding.TitleBinding;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps layout resource ids to binding classes. Each layout needs a constant, a layoutIds entry and
 * a switch case in getDataBinder(); if any one is missing, getDataBinder() returns null for that
 * layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes run from 1 to 30 and must stay positive and unique, because getDataBinder() reads a
   * lookup result of 0 as "not handled here".
   */
  private static final int LAYOUT_ACTIVITYCOVIDIMMUNISATIONRECORD = 1;

  private static final int LAYOUT_ACTIVITYMEDICARE = 2;

  private static final int LAYOUT_ACTIVITYSTART = 3;

  private static final int LAYOUT_ADDRESSDETAILS = 4;

  private static final int LAYOUT_BTLABELTEXTITEM = 5;

  private static final int LAYOUT_CONTEXTHELPDIALOG = 6;

  private static final int LAYOUT_DHSDIALOGHELPMODAL = 7;

  private static final int LAYOUT_DHSDIALOGMARKDOWNMESSAGEMODAL = 8;

  private static final int LAYOUT_DHSDIALOGMEDICAREHELP = 9;

  private static final int LAYOUT_DHSDIALOGMESSAGEMODAL = 10;

  private static final int LAYOUT_DHSTEXTVIEWWRAPPERCHARSEQUENCE = 11;

  private static final int LAYOUT_DHSTEXTVIEWWRAPPERLIVEDATA = 12;

  private static final int LAYOUT_DHSTEXTVIEWWRAPPERRESOURCE = 13;

  private static final int LAYOUT_DIALOGMESSAGEMODAL = 14;

  private static final int LAYOUT_FRAGMENTCARD = 15;

  private static final int LAYOUT_FRAGMENTHELPLAYOUT = 16;

  private static final int LAYOUT_FRAGMENTHOMEPAGE = 17;

  private static final int LAYOUT_FRAGMENTLOGINWEVVIEW = 18;

  private static final int LAYOUT_FRAGMENTMULTICARD = 19;

  private static final int LAYOUT_HELPITEM = 20;

  private static final int LAYOUT_LISTITEMLICENCE = 21;

  private static final int LAYOUT_LISTITEMLICENCETEXT = 22;

  private static final int LAYOUT_MEDICAREDECLARATION = 23;

  private static final int LAYOUT_MENUSERVICEITEM = 24;

  private static final int LAYOUT_MENUSLISTITEM = 25;

  private static final int LAYOUT_OFFLINEITEMSECTIONLABEL = 26;

  private static final int LAYOUT_SAVEDCIRITEM = 27;

  private static final int LAYOUT_SAVEDDOCUMENTITEM = 28;

  private static final int LAYOUT_TASK = 29;

  /**
   * Highest code. 30 layouts are mapped, which is also the capacity given to layoutIds and to the
   * tag HashMap, so a new layout would take code 31.
   */
  private static final int LAYOUT_VIEWBOOLEANRADIOFIELD = 30;

  /**
   * Keyed by layout resource id and valued by local code. SparseIntArray keeps its keys sorted and
   * finds them by binary search, and the initial capacity of 30 fits every entry without growing.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(30);

  static {
    // Runs once when the class is initialised, so the table is complete before any getDataBinder
    // call. The order of these puts has no effect on lookups, and a resource id put twice would
    // keep only the later code.
    layoutIds.put(au.gov.welsarix.expressplus.medicare.R.layout.activity_covid_immunisation_record, LAYOUT_ACTIVITYCOVIDIMMUNISATIONRECORD);
    layoutIds.put(au.gov.welsarix.expressplus.medicare.R.layout.activity_medicare, LAYOUT_ACTIVITYMEDICARE);
    layoutIds.put(au.gov.welsarix.expressplus.medicare.R.layout.activity_start, LAYOUT_ACTIVITYSTART);
    layoutIds.put(au.gov.welsarix.expressplus.medicare.R.layout.address_details, LAYOUT_ADDRESSDETAILS);
    layoutIds.put(au.gov.welsarix.expressplus.medicare.R.layout.bt_label_text_item, LAYOUT_BTLABELTEXTITEM);
    layoutIds.put(au.gov.welsarix.expressplus.medicare.R.layout.context_help_dialog, LAYOUT_CONTEXTHELPDIALOG);
    layoutIds.put(au.gov.welsarix.expressplus.medicare.R.layout.dhs_dialog_help_modal, LAYOUT_DHSDIALOGHELPMODAL);
    layoutIds.put(au.gov.welsarix.expressplus.medicare.R.layout.dhs_dialog_markdown_message_modal, LAYOUT_DHSDIALOGMARKDOWNMESSAGEMODAL);
    layoutIds.put(au.gov.welsarix.expressplus.medicare.R.layout.dhs_dialog_medicare_help, LAYOUT_DHSDIALOGMEDICAREHELP);
    layoutIds.put(au.gov.welsarix.expressplus.medicare.R.layout.dhs_dialog_message_modal, LAYOUT_DHSDIALOGMESSAGEMODAL);
    layoutIds.put(au.gov.welsarix.expressplus.medicare.R.layout.dhs_text_view_wrapper_char_sequence, LAYOUT_DHSTEXTVIEWWRAPPERCHARSEQUENCE);
    layoutIds.put(au.gov.welsarix.expressplus.medicare.R.layout.dhs_text_view_wrapper_live_data, LAYOUT_DHSTEXTVIEWWRAPPERLIVEDATA);
    layoutIds.put(au.gov.welsarix.expressplus.medicare.R.layout.dhs_text_view_wrapper_resource, LAYOUT_DHSTEXTVIEWWRAPPERRESOURCE);
    layoutIds.put(au.gov.welsarix.expressplus.medicare.R.layout.dialog_message_modal, LAYOUT_DIALOGMESSAGEMODAL);
    layoutIds.put(au.gov.welsarix.expressplus.medicare.R.layout.fragment_card, LAYOUT_FRAGMENTCARD);
    layoutIds.put(au.gov.welsarix.expressplus.medicare.R.layout.fragment_help_layout, LAYOUT_FRAGMENTHELPLAYOUT);
    layoutIds.put(au.gov.welsarix.expressplus.medicare.R.layout.fragment_home_page, LAYOUT_FRAGMENTHOMEPAGE);
    layoutIds.put(au.gov.welsarix.expressplus.medicare.R.layout.fragment_login_wev_view, LAYOUT_FRAGMENTLOGINWEVVIEW);
    layoutIds.put(au.gov.welsarix.expressplus.medicare.R.layout.fragment_multi_card, LAYOUT_FRAGMENTMULTICARD);
    layoutIds.put(au.gov.welsarix.expressplus.medicare.R.layout.help_item, LAYOUT_HELPITEM);
    layoutIds.put(au.gov.welsarix.expressplus.medicare.R.layout.list_item_licence, LAYOUT_LISTITEMLICENCE);
    layoutIds.put(au.gov.welsarix.expressplus.medicare.R.layout.list_item_licence_text, LAYOUT_LISTITEMLICENCETEXT);
    layoutIds.put(au.gov.welsarix.expressplus.medicare.R.layout.medicare_declaration, LAYOUT_MEDICAREDECLARATION);
    layoutIds.put(au.gov.welsarix.expressplus.medicare.R.layout.menu_service_item, LAYOUT_MENUSERVICEITEM);
    layoutIds.put(au.gov.welsarix.expressplus.medicare.R.layout.menus_list_item, LAYOUT_MENUSLISTITEM);
    layoutIds.put(au.gov.welsarix.expressplus.medicare.R.layout.offline_item_section_label, LAYOUT_OFFLINEITEMSECTIONLABEL);
    layoutIds.put(au.gov.welsarix.expressplus.medicare.R.layout.saved_cir_item, LAYOUT_SAVEDCIRITEM);
    layoutIds.put(au.gov.welsarix.expressplus.medicare.R.layout.saved_document_item, LAYOUT_SAVEDDOCUMENTITEM);
    layoutIds.put(au.gov.welsarix.expressplus.medicare.R.layout.task, LAYOUT_TASK);
    layoutIds.put(au.gov.welsarix.expressplus.medicare.R.layout.view_boolean_radio_field, LAYOUT_VIEWBOOLEANRADIOFIELD);
  }

  /**
   * Builds a list sized for one entry that holds a fresh base adapters mapper. A new list and a
   * new mapper are made on every call, so callers share nothing through the result.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> baseMapperList = new ArrayList<DataBinderMapper>(1);
    baseMapperList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return baseMapperList;
  }

  /**
   * Control runs lookup, then tag check, then construction. An id missing from layoutIds skips the
   * tag read and ends at return null. A mapped id with a null tag throws RuntimeException, a
   * mismatched tag throws IllegalArgumentException, and a matching tag yields a new binding for
   * that view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // SparseIntArray.get returns 0 for an absent key, and local codes start at 1, so 0 here means
    // the layout has no entry in this mapper.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is fetched only after the id is known to be mapped, so views of unmapped layouts
      // may carry no tag without error.
      final Object tag = view.getTag();
      if(tag == null) {
        // Thrown before the switch, so a missing tag is reported the same way for every mapped
        // layout, and the message does not name the layout.
        throw new RuntimeException("view must have a tag");
      }
      // For example, R.layout.task gives code 29 from layoutIds. The LAYOUT_TASK case then needs
      // the tag "layout/task_0" and, with it, returns a TaskCardBinding; the same view tagged
      // "layout/help_item_0" would throw instead.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCOVIDIMMUNISATIONRECORD: {
          // The tag must equal the string exactly, including the layout/ prefix and the _0 suffix.
          // Calling equals on the literal also makes a non-String tag fail the test rather than
          // throw a cast error.
          if ("layout/activity_covid_immunisation_record_0".equals(tag)) {
            return new CovidImmunisationRecordBinding(bindingComponent, view);
          }
          // The message carries the received tag, so a wrong or stale tag can be read straight
          // from the exception.
          throw new IllegalArgumentException("The tag for activity_covid_immunisation_record is invalid. Received: " + tag);
        }
        // The binding class is chosen by case, not by name: activity_medicare yields HomeBindingImpl.
        // Moving a return to another case silently binds the wrong class.
        case  LAYOUT_ACTIVITYMEDICARE: {
          if ("layout/activity_medicare_0".equals(tag)) {
            return new HomeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_medicare is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTART: {
          if ("layout/activity_start_0".equals(tag)) {
            return new StartActivityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_start is invalid. Received: " + tag);
        }
        case  LAYOUT_ADDRESSDETAILS: {
          if ("layout/address_details_0".equals(tag)) {
            return new AddressBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for address_details is invalid. Received: " + tag);
        }
        case  LAYOUT_BTLABELTEXTITEM: {
          if ("layout/bt_label_text_item_0".equals(tag)) {
            return new LabelTextItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bt_label_text_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTEXTHELPDIALOG: {
          if ("layout/context_help_dialog_0".equals(tag)) {
            return new ContextHelpDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for context_help_dialog is invalid. Received: " + tag);
        }
        // Names cross between the two help dialogs: dhs_dialog_help_modal yields
        // HelpScrollDialogBinding, while dhs_dialog_medicare_help below yields HelpModalBinding.
        case  LAYOUT_DHSDIALOGHELPMODAL: {
          if ("layout/dhs_dialog_help_modal_0".equals(tag)) {
            return new HelpScrollDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dhs_dialog_help_modal is invalid. Received: " + tag);
        }
        // Three message layouts map to similar names: the markdown modal yields
        // ModalDialogBinding, dhs_dialog_message_modal yields ModalBinding, and
        // dialog_message_modal yields DialogMessageModalBinding.
        case  LAYOUT_DHSDIALOGMARKDOWNMESSAGEMODAL: {
          if ("layout/dhs_dialog_markdown_message_modal_0".equals(tag)) {
            return new ModalDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dhs_dialog_markdown_message_modal is invalid. Received: " + tag);
        }
        case  LAYOUT_DHSDIALOGMEDICAREHELP: {
          if ("layout/dhs_dialog_medicare_help_0".equals(tag)) {
            return new HelpModalBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dhs_dialog_medicare_help is invalid. Received: " + tag);
        }
        case  LAYOUT_DHSDIALOGMESSAGEMODAL: {
          if ("layout/dhs_dialog_message_modal_0".equals(tag)) {
            return new ModalBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dhs_dialog_message_modal is invalid. Received: " + tag);
        }
        // The three text wrapper layouts each have their own binding: char_sequence gives
        // DhsTextSourceBinding, live_data gives LiveTextBinding and resource gives
        // DhsTextViewWrapperResourceBinding.
        case  LAYOUT_DHSTEXTVIEWWRAPPERCHARSEQUENCE: {
          if ("layout/dhs_text_view_wrapper_char_sequence_0".equals(tag)) {
            return new DhsTextSourceBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dhs_text_view_wrapper_char_sequence is invalid. Received: " + tag);
        }
        case  LAYOUT_DHSTEXTVIEWWRAPPERLIVEDATA: {
          if ("layout/dhs_text_view_wrapper_live_data_0".equals(tag)) {
            return new LiveTextBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dhs_text_view_wrapper_live_data is invalid. Received: " + tag);
        }
        case  LAYOUT_DHSTEXTVIEWWRAPPERRESOURCE: {
          if ("layout/dhs_text_view_wrapper_resource_0".equals(tag)) {
            return new DhsTextViewWrapperResourceBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dhs_text_view_wrapper_resource is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGMESSAGEMODAL: {
          if ("layout/dialog_message_modal_0".equals(tag)) {
            return new DialogMessageModalBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_message_modal is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCARD: {
          if ("layout/fragment_card_0".equals(tag)) {
            // fragment_card yields CardsBindingImpl and fragment_multi_card below yields
            // MultipleCardsBinding. The Impl suffix appears on some bindings and not on others, so
            // match classes by case.
            return new CardsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_card is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHELPLAYOUT: {
          if ("layout/fragment_help_layout_0".equals(tag)) {
            return new HelpBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_help_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMEPAGE: {
          if ("layout/fragment_home_page_0".equals(tag)) {
            return new HomePageBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_page is invalid. Received: " + tag);
        }
        // The tag literal repeats the layout name as spelled, fragment_login_wev_view. It must
        // stay identical to its key in InnerLayoutIdLookup for both lookups to agree.
        case  LAYOUT_FRAGMENTLOGINWEVVIEW: {
          if ("layout/fragment_login_wev_view_0".equals(tag)) {
            return new LoginFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login_wev_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMULTICARD: {
          if ("layout/fragment_multi_card_0".equals(tag)) {
            return new MultipleCardsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_multi_card is invalid. Received: " + tag);
        }
        case  LAYOUT_HELPITEM: {
          if ("layout/help_item_0".equals(tag)) {
            return new HelpItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for help_item is invalid. Received: " + tag);
        }
        // The two licence layouts differ only by the _text suffix: list_item_licence yields
        // LicenceListItemBinding and list_item_licence_text yields LicenceTextItemBinding.
        case  LAYOUT_LISTITEMLICENCE: {
          if ("layout/list_item_licence_0".equals(tag)) {
            return new LicenceListItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_licence is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMLICENCETEXT: {
          if ("layout/list_item_licence_text_0".equals(tag)) {
            return new LicenceTextItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_licence_text is invalid. Received: " + tag);
        }
        case  LAYOUT_MEDICAREDECLARATION: {
          if ("layout/medicare_declaration_0".equals(tag)) {
            return new DeclarationBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for medicare_declaration is invalid. Received: " + tag);
        }
        case  LAYOUT_MENUSERVICEITEM: {
          if ("layout/menu_service_item_0".equals(tag)) {
            return new MenuServiceBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for menu_service_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MENUSLISTITEM: {
          if ("layout/menus_list_item_0".equals(tag)) {
            return new MenusListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for menus_list_item is invalid. Received: " + tag);
        }
        // offline_item_section_label is bound by TitleBinding, a name that shares nothing with the
        // layout, so search by case rather than by class name.
        case  LAYOUT_OFFLINEITEMSECTIONLABEL: {
          if ("layout/offline_item_section_label_0".equals(tag)) {
            return new TitleBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for offline_item_section_label is invalid. Received: " + tag);
        }
        // saved_cir_item and saved_document_item sit next to each other but bind to
        // SavedCirItemBinding and SavedDocumentItemBindingImpl respectively.
        case  LAYOUT_SAVEDCIRITEM: {
          if ("layout/saved_cir_item_0".equals(tag)) {
            return new SavedCirItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for saved_cir_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SAVEDDOCUMENTITEM: {
          if ("layout/saved_document_item_0".equals(tag)) {
            return new SavedDocumentItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for saved_document_item is invalid. Received: " + tag);
        }
        // Like every other case, task expects its name between layout/ and _0, and it yields
        // TaskCardBinding.
        case  LAYOUT_TASK: {
          if ("layout/task_0".equals(tag)) {
            return new TaskCardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for task is invalid. Received: " + tag);
        }
        // Last of the 30 cases. A new layout's case goes after it, with the new constant, a tag
        // literal and a throw that match the others.
        case  LAYOUT_VIEWBOOLEANRADIOFIELD: {
          if ("layout/view_boolean_radio_field_0".equals(tag)) {
            return new BooleanRadioBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_boolean_radio_field is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gave 0. Each of the 30 cases above either returns or throws,
    // and every positive code from 1 to 30 has a case.
    return null;
  }

  /**
   * Array variant. None of the 30 layouts is built from a view array here, so after its checks it
   * returns null for every input that does not throw.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before the layout lookup, so the index 0 read below is
    // never made on an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected. A null tag there throws for mapped ids just as in the
      // single-view method, and the other elements are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check: turns a root tag string into the layout resource id. It returns 0
   * for no match, the same value layoutIds gives for an unmapped id.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      // A null tag returns 0 before the HashMap is touched, so such calls do not initialise
      // InnerLayoutIdLookup.
      return 0;
    }
    // For example, "layout/task_0" gives R.layout.task, while "layout/task_1", or any tag not
    // listed below, finds no entry and becomes 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks up a BR number's field name and returns null for an unknown number. The first call
   * initialises InnerBrLookup and runs its reflection once; later calls only read the table.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /** Each BR name under its number, read from the one BR table. */
  private static class InnerBrLookup {
    /**
     * Filled once by the static block below and only read afterwards.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>();

    static {
      // getFields lists the public fields of BR, including inherited ones, and getInt(null) reads
      // each as a static int that becomes the key for the field's name. If two fields share a
      // value, the later put replaces the earlier name.
      for (Field field : BR.class.getFields()) {
        try {
          sKeys.put(field.getInt(null), field.getName());
        } catch (IllegalAccessException e) {
          // The checked IllegalAccessException is rethrown unchecked. Escaping the static block,
          // it makes the first use of InnerBrLookup fail with ExceptionInInitializerError.
          throw new IllegalStateException(e);
        }
      }
    }
  }

  /** The root tag of each mapped layout, for DataBindingUtil.bind(View). */
  private static class InnerLayoutIdLookup {
    /**
     * Maps each root tag string to its layout resource id. Each key must equal the literal its
     * case tests in getDataBinder, or getLayoutId and getDataBinder disagree about that layout.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(30);

    static {
      // Holds the same 30 layouts in the same order as layoutIds. It is filled when getLayoutId
      // first reaches sKeys with a non-null tag.
      sKeys.put("layout/activity_covid_immunisation_record_0", au.gov.welsarix.expressplus.medicare.R.layout.activity_covid_immunisation_record);
      sKeys.put("layout/activity_medicare_0", au.gov.welsarix.expressplus.medicare.R.layout.activity_medicare);
      sKeys.put("layout/activity_start_0", au.gov.welsarix.expressplus.medicare.R.layout.activity_start);
      sKeys.put("layout/address_details_0", au.gov.welsarix.expressplus.medicare.R.layout.address_details);
      sKeys.put("layout/bt_label_text_item_0", au.gov.welsarix.expressplus.medicare.R.layout.bt_label_text_item);
      sKeys.put("layout/context_help_dialog_0", au.gov.welsarix.expressplus.medicare.R.layout.context_help_dialog);
      sKeys.put("layout/dhs_dialog_help_modal_0", au.gov.welsarix.expressplus.medicare.R.layout.dhs_dialog_help_modal);
      sKeys.put("layout/dhs_dialog_markdown_message_modal_0", au.gov.welsarix.expressplus.medicare.R.layout.dhs_dialog_markdown_message_modal);
      sKeys.put("layout/dhs_dialog_medicare_help_0", au.gov.welsarix.expressplus.medicare.R.layout.dhs_dialog_medicare_help);
      sKeys.put("layout/dhs_dialog_message_modal_0", au.gov.welsarix.expressplus.medicare.R.layout.dhs_dialog_message_modal);
      sKeys.put("layout/dhs_text_view_wrapper_char_sequence_0", au.gov.welsarix.expressplus.medicare.R.layout.dhs_text_view_wrapper_char_sequence);
      sKeys.put("layout/dhs_text_view_wrapper_live_data_0", au.gov.welsarix.expressplus.medicare.R.layout.dhs_text_view_wrapper_live_data);
      sKeys.put("layout/dhs_text_view_wrapper_resource_0", au.gov.welsarix.expressplus.medicare.R.layout.dhs_text_view_wrapper_resource);
      sKeys.put("layout/dialog_message_modal_0", au.gov.welsarix.expressplus.medicare.R.layout.dialog_message_modal);
      sKeys.put("layout/fragment_card_0", au.gov.welsarix.expressplus.medicare.R.layout.fragment_card);
      sKeys.put("layout/fragment_help_layout_0", au.gov.welsarix.expressplus.medicare.R.layout.fragment_help_layout);
      sKeys.put("layout/fragment_home_page_0", au.gov.welsarix.expressplus.medicare.R.layout.fragment_home_page);
      sKeys.put("layout/fragment_login_wev_view_0", au.gov.welsarix.expressplus.medicare.R.layout.fragment_login_wev_view);
      sKeys.put("layout/fragment_multi_card_0", au.gov.welsarix.expressplus.medicare.R.layout.fragment_multi_card);
      sKeys.put("layout/help_item_0", au.gov.welsarix.expressplus.medicare.R.layout.help_item);
      sKeys.put("layout/list_item_licence_0", au.gov.welsarix.expressplus.medicare.R.layout.list_item_licence);
      sKeys.put("layout/list_item_licence_text_0", au.gov.welsarix.expressplus.medicare.R.layout.list_item_licence_text);
      sKeys.put("layout/medicare_declaration_0", au.gov.welsarix.expressplus.medicare.R.layout.medicare_declaration);
      sKeys.put("layout/menu_service_item_0", au.gov.welsarix.expressplus.medicare.R.layout.menu_service_item);
      sKeys.put("layout/menus_list_item_0", au.gov.welsarix.expressplus.medicare.R.layout.menus_list_item);
      sKeys.put("layout/offline_item_section_label_0", au.gov.welsarix.expressplus.medicare.R.layout.offline_item_section_label);
      sKeys.put("layout/saved_cir_item_0", au.gov.welsarix.expressplus.medicare.R.layout.saved_cir_item);
      sKeys.put("layout/saved_document_item_0", au.gov.welsarix.expressplus.medicare.R.layout.saved_document_item);
      sKeys.put("layout/task_0", au.gov.welsarix.expressplus.medicare.R.layout.task);
      // Last key. A new layout needs a matching line here as well as its constant, its layoutIds
      // entry and its case.
      sKeys.put("layout/view_boolean_radio_field_0", au.gov.welsarix.expressplus.medicare.R.layout.view_boolean_radio_field);
    }
  }
}
