/*
 * A Runnable that only shows the Online_Cards no-network view, leaving the progress dialog alone,
 * unlike DismissAndShowNoNetwork.
 */
package brinoria.business.card.invitation.wedding.cardmaker.Online_Class;

import android.view.View;

class ShowNoNetwork implements Runnable {
	final Online_Cards onlineCards;

	ShowNoNetwork(Online_Cards onlineCards) {
		this.onlineCards = onlineCards;
	}

	@Override
	public void run() {
		onlineCards.no_nw.setVisibility(View.VISIBLE);
	}
}
