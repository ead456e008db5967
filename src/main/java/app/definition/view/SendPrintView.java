/*
 * Declares no methods; it only fixes the BaseView payload type to SendPrintBody.
 */
package app.definition.view;

import com.alnevel.library.net.body.definition.SendPrintBody;

import mvp.BaseView;

public interface SendPrintView extends BaseView<SendPrintBody> {
}
