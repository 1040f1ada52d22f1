/*
 * Turns an inflated view into its binding object in two steps: INTERNAL_LAYOUT_ID_LOOKUP narrows a
 * resource layout id to a local number from 1 to 20, then a switch checks the root view's tag and
 * builds the matching binding class. The reverse direction, from a tag string back to a resource
 * id, goes through InnerLayoutIdLookup. InnerBrLookup turns variable ids back into the names
 * declared in BR. All tables are static and filled once; the lookup, the switch and
 * InnerLayoutIdLookup each list the same twenty layouts, and the BR numbers here must agree with
 * BR. Layouts or tags unknown here give null or 0, and the mapper returned by collectDependencies
 * is handed back to the caller as a further mapper.
 */
package com.ralnoto.femax;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralnoto.femax.databinding.FragmentAntijammingBindingImpl;
import com.ralnoto.femax.databinding.FragmentImpiantoDettaglioBindingImpl;
import com.ralnoto.femax.databinding.FragmentIndirizzoBindingImpl;
import com.ralnoto.femax.databinding.FragmentProfiloBindingImpl;
import com.ralnoto.femax.databinding.FragmentProfiloAvatarBindingImpl;
import com.ralnoto.femax.databinding.RowCaricoBindingImpl;
import com.ralnoto.femax.databinding.RowContoBindingImpl;
import com.ralnoto.femax.databinding.RowContoSectionheaderBindingImpl;
import com.ralnoto.femax.databinding.RowCreditiBindingImpl;
import com.ralnoto.femax.databinding.RowGruppoBindingImpl;
import com.ralnoto.femax.databinding.RowGruppoHeaderBindingImpl;
import com.ralnoto.femax.databinding.RowImpiantoBindingImpl;
import com.ralnoto.femax.databinding.RowInvoiceBindingImpl;
import com.ralnoto.femax.databinding.RowInvoiceEmptyBindingImpl;
import com.ralnoto.femax.databinding.RowLogBindingImpl;
import com.ralnoto.femax.databinding.RowNotificationBindingImpl;
import com.ralnoto.femax.databinding.RowProfileAvatarBindingImpl;
import com.ralnoto.femax.databinding.RowRicaricaInvoiceBindingImpl;
import com.ralnoto.femax.databinding.RowSyncLogBindingImpl;
import com.ralnoto.femax.databinding.RowZonaBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the app's data-bound layouts to their binding classes, as the data-binding compiler would.
 * The root of each layout must carry the tag layout/<name>_0.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0
   * must keep meaning "not one of these layouts". Each value is used only inside this class, as a
   * switch label in getDataBinder.
   */
  private static final int LAYOUT_FRAGMENTANTIJAMMING = 1;

  private static final int LAYOUT_FRAGMENTIMPIANTODETTAGLIO = 2;

  private static final int LAYOUT_FRAGMENTINDIRIZZO = 3;

  private static final int LAYOUT_FRAGMENTPROFILO = 4;

  private static final int LAYOUT_FRAGMENTPROFILOAVATAR = 5;

  private static final int LAYOUT_ROWCARICO = 6;

  private static final int LAYOUT_ROWCONTO = 7;

  private static final int LAYOUT_ROWCONTOSECTIONHEADER = 8;

  private static final int LAYOUT_ROWCREDITI = 9;

  private static final int LAYOUT_ROWGRUPPO = 10;

  private static final int LAYOUT_ROWGRUPPOHEADER = 11;

  private static final int LAYOUT_ROWIMPIANTO = 12;

  private static final int LAYOUT_ROWINVOICE = 13;

  private static final int LAYOUT_ROWINVOICEEMPTY = 14;

  private static final int LAYOUT_ROWLOG = 15;

  private static final int LAYOUT_ROWNOTIFICATION = 16;

  private static final int LAYOUT_ROWPROFILEAVATAR = 17;

  private static final int LAYOUT_ROWRICARICAINVOICE = 18;

  private static final int LAYOUT_ROWSYNCLOG = 19;

  private static final int LAYOUT_ROWZONA = 20;

  /**
   * Keyed by the R.layout resource id and valued by the local number; the initial capacity of 20
   * matches the twenty entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(20);

  static {
    // Adding a layout takes one entry here, a new constant above, a case in getDataBinder and a
    // tag entry in InnerLayoutIdLookup; missing any of them makes that layout return null or fail
    // its tag check.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralnoto.femax.R.layout.fragment_antijamming, LAYOUT_FRAGMENTANTIJAMMING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralnoto.femax.R.layout.fragment_impianto_dettaglio, LAYOUT_FRAGMENTIMPIANTODETTAGLIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralnoto.femax.R.layout.fragment_indirizzo, LAYOUT_FRAGMENTINDIRIZZO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralnoto.femax.R.layout.fragment_profilo, LAYOUT_FRAGMENTPROFILO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralnoto.femax.R.layout.fragment_profilo_avatar, LAYOUT_FRAGMENTPROFILOAVATAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralnoto.femax.R.layout.row_carico, LAYOUT_ROWCARICO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralnoto.femax.R.layout.row_conto, LAYOUT_ROWCONTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralnoto.femax.R.layout.row_conto_sectionheader, LAYOUT_ROWCONTOSECTIONHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralnoto.femax.R.layout.row_crediti, LAYOUT_ROWCREDITI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralnoto.femax.R.layout.row_gruppo, LAYOUT_ROWGRUPPO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralnoto.femax.R.layout.row_gruppo_header, LAYOUT_ROWGRUPPOHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralnoto.femax.R.layout.row_impianto, LAYOUT_ROWIMPIANTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralnoto.femax.R.layout.row_invoice, LAYOUT_ROWINVOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralnoto.femax.R.layout.row_invoice_empty, LAYOUT_ROWINVOICEEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralnoto.femax.R.layout.row_log, LAYOUT_ROWLOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralnoto.femax.R.layout.row_notification, LAYOUT_ROWNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralnoto.femax.R.layout.row_profile_avatar, LAYOUT_ROWPROFILEAVATAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralnoto.femax.R.layout.row_ricarica_invoice, LAYOUT_ROWRICARICAINVOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralnoto.femax.R.layout.row_sync_log, LAYOUT_ROWSYNCLOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralnoto.femax.R.layout.row_zona, LAYOUT_ROWZONA);
  }

  /**
   * Returns the binding for a single root view, or null when layoutId is not one of the twenty
   * layouts. The layout id picks the class and the root's tag confirms the view came from that
   * layout; for example R.layout.row_zona maps to 20, and a root tagged layout/row_zona_0 yields a
   * RowZonaBindingImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Zero means the id was absent from the lookup, so execution skips to the final return null.
    if(localizedLayoutId > 0) {
      // The tag is read only once the layout is known, so views of other layouts are never
      // required to carry one.
      final Object tag = view.getTag();
      // A known layout whose root has no tag can't be checked, so this throws instead of returning
      // null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every local number from 1 to 20 has a case, and every case either returns or throws, so a
      // value that passed the check above never leaves the switch.
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTANTIJAMMING: {
          // The _0 suffix is part of the expected tag; any other value, such as
          // layout/fragment_antijamming_1 or a tag that is not a String, fails equals and reaches
          // the throw below.
          if ("layout/fragment_antijamming_0".equals(tag)) {
            return new FragmentAntijammingBindingImpl(component, view);
          }
          // The message carries the received tag, so a root tagged layout/row_log_0 but passed
          // with R.layout.fragment_antijamming ends here and shows that tag.
          throw new IllegalArgumentException("The tag for fragment_antijamming is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTIMPIANTODETTAGLIO: {
          if ("layout/fragment_impianto_dettaglio_0".equals(tag)) {
            return new FragmentImpiantoDettaglioBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_impianto_dettaglio is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINDIRIZZO: {
          if ("layout/fragment_indirizzo_0".equals(tag)) {
            return new FragmentIndirizzoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_indirizzo is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROFILO: {
          if ("layout/fragment_profilo_0".equals(tag)) {
            return new FragmentProfiloBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profilo is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROFILOAVATAR: {
          if ("layout/fragment_profilo_avatar_0".equals(tag)) {
            return new FragmentProfiloAvatarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profilo_avatar is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWCARICO: {
          if ("layout/row_carico_0".equals(tag)) {
            return new RowCaricoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_carico is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWCONTO: {
          if ("layout/row_conto_0".equals(tag)) {
            return new RowContoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_conto is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWCONTOSECTIONHEADER: {
          if ("layout/row_conto_sectionheader_0".equals(tag)) {
            return new RowContoSectionheaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_conto_sectionheader is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWCREDITI: {
          if ("layout/row_crediti_0".equals(tag)) {
            return new RowCreditiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_crediti is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWGRUPPO: {
          if ("layout/row_gruppo_0".equals(tag)) {
            return new RowGruppoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_gruppo is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWGRUPPOHEADER: {
          if ("layout/row_gruppo_header_0".equals(tag)) {
            return new RowGruppoHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_gruppo_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWIMPIANTO: {
          if ("layout/row_impianto_0".equals(tag)) {
            return new RowImpiantoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_impianto is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWINVOICE: {
          if ("layout/row_invoice_0".equals(tag)) {
            return new RowInvoiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_invoice is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWINVOICEEMPTY: {
          if ("layout/row_invoice_empty_0".equals(tag)) {
            return new RowInvoiceEmptyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_invoice_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWLOG: {
          if ("layout/row_log_0".equals(tag)) {
            return new RowLogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_log is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWNOTIFICATION: {
          if ("layout/row_notification_0".equals(tag)) {
            return new RowNotificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWPROFILEAVATAR: {
          if ("layout/row_profile_avatar_0".equals(tag)) {
            return new RowProfileAvatarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_profile_avatar is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWRICARICAINVOICE: {
          if ("layout/row_ricarica_invoice_0".equals(tag)) {
            return new RowRicaricaInvoiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_ricarica_invoice is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWSYNCLOG: {
          if ("layout/row_sync_log_0".equals(tag)) {
            return new RowSyncLogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_sync_log is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWZONA: {
          if ("layout/row_zona_0".equals(tag)) {
            return new RowZonaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_zona is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids not present in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  /**
   * Returns null whatever views or layout id it is given.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout here has a merge root, so there is never more than one root view.
    return null;
  }

  /**
   * Maps a root tag such as layout/row_log_0 back to R.layout.row_log; a null or unknown tag gives
   * 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // An absent key yields a null Integer, which is turned into 0 here rather than unboxed, since
    // unboxing null would throw.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name for a binding variable id; for example 10 gives impianto, matching
   * BR.impianto. An id not in the table gives null, as SparseArray.get does for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Names the base adapters mapper as the one further mapper this one depends on; a new list and a
   * new mapper instance are built on each call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in a nested class so the table is filled when the class is first used, not when the
   * mapper itself is loaded. Each key must equal the value of the BR field of the same name.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(16);

    static {
      // Keys 0 to 15 cover all sixteen BR fields, matching the capacity of 16 above.
      sKeys.put(0, "_all");
      sKeys.put(1, "item");
      sKeys.put(2, "price");
      sKeys.put(3, "model");
      sKeys.put(4, "position");
      sKeys.put(5, "holder");
      sKeys.put(6, "name");
      sKeys.put(7, "url");
      sKeys.put(8, "description");
      sKeys.put(9, "fragment");
      sKeys.put(10, "impianto");
      sKeys.put(11, "utenza");
      sKeys.put(12, "text");
      sKeys.put(13, "userGroup");
      sKeys.put(14, "credits");
      sKeys.put(15, "profile");
    }
  }

  /**
   * Filled on first use like InnerBrLookup; its keys are the same tag strings getDataBinder
   * compares against, so both must be changed together.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(20);

    static {
      sKeys.put("layout/fragment_antijamming_0", com.ralnoto.femax.R.layout.fragment_antijamming);
      sKeys.put("layout/fragment_impianto_dettaglio_0", com.ralnoto.femax.R.layout.fragment_impianto_dettaglio);
      sKeys.put("layout/fragment_indirizzo_0", com.ralnoto.femax.R.layout.fragment_indirizzo);
      sKeys.put("layout/fragment_profilo_0", com.ralnoto.femax.R.layout.fragment_profilo);
      sKeys.put("layout/fragment_profilo_avatar_0", com.ralnoto.femax.R.layout.fragment_profilo_avatar);
      sKeys.put("layout/row_carico_0", com.ralnoto.femax.R.layout.row_carico);
      sKeys.put("layout/row_conto_0", com.ralnoto.femax.R.layout.row_conto);
      sKeys.put("layout/row_conto_sectionheader_0", com.ralnoto.femax.R.layout.row_conto_sectionheader);
      sKeys.put("layout/row_crediti_0", com.ralnoto.femax.R.layout.row_crediti);
      sKeys.put("layout/row_gruppo_0", com.ralnoto.femax.R.layout.row_gruppo);
      sKeys.put("layout/row_gruppo_header_0", com.ralnoto.femax.R.layout.row_gruppo_header);
      sKeys.put("layout/row_impianto_0", com.ralnoto.femax.R.layout.row_impianto);
      sKeys.put("layout/row_invoice_0", com.ralnoto.femax.R.layout.row_invoice);
      sKeys.put("layout/row_invoice_empty_0", com.ralnoto.femax.R.layout.row_invoice_empty);
      sKeys.put("layout/row_log_0", com.ralnoto.femax.R.layout.row_log);
      sKeys.put("layout/row_notification_0", com.ralnoto.femax.R.layout.row_notification);
      sKeys.put("layout/row_profile_avatar_0", com.ralnoto.femax.R.layout.row_profile_avatar);
      sKeys.put("layout/row_ricarica_invoice_0", com.ralnoto.femax.R.layout.row_ricarica_invoice);
      sKeys.put("layout/row_sync_log_0", com.ralnoto.femax.R.layout.row_sync_log);
      sKeys.put("layout/row_zona_0", com.ralnoto.femax.R.layout.row_zona);
    }
  }
}
