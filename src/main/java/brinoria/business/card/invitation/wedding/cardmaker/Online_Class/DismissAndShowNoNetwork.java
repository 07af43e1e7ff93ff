/*
 * A Runnable that closes the Online_Cards progress dialog and then shows its no-network view,
 * reading both fields when run executes.
 */
package brinoria.business.card.invitation.wedding.cardmaker.Online_Class;

import android.view.View;

class DismissAndShowNoNetwork implements Runnable {
	final Online_Cards onlineCards;

	DismissAndShowNoNetwork(Online_Cards onlineCards) {
		this.onlineCards = onlineCards;
	}

	@Override
	public void run() {
		onlineCards.progress.dismiss();
		onlineCards.no_nw.setVisibility(View.VISIBLE);
	}
}
