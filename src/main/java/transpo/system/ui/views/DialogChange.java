/*
 * Builds an 800 by 600 dialog that shows a fixed, read-only HTML list of the program's changes,
 * grouped by release. The constructor sizes, places and titles the window, sets a GridBagLayout
 * and adds the component returned by getPanel. getPanel wraps the editor pane built by getTextArea
 * in a scroll pane so the long list can scroll. All the text comes from one string literal, and
 * nothing is kept in fields, so each new instance builds its own components. Showing the dialog is
 * left to the caller, because the constructor never calls setVisible.
 */
package transpo.system.ui.views;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;

import transpo.system.ui.resources.i18n.LanguageTranslator;
import transpo.system.util.Fonctions;

/**
 * No owner is passed to a JDialog constructor, so the no-argument one runs. That gives the dialog
 * the shared, hidden owner frame that Swing supplies instead of an application window.
 */
public class DialogChange extends JDialog {

	public DialogChange() {
		// The size is set before setLocationRelativeTo because centring uses the window's current
		// size. If the size were set afterwards, the window would be placed as a zero-size window,
		// and its top-left corner, not its centre, would land at the centre point.
		this.setSize(800, 600);
		// getParent returns the hidden shared owner here, which is not showing, so the window ends
		// up centred on the screen rather than over any application window.
		this.setLocationRelativeTo(this.getParent());
		// The title is looked up from the key "new.changelog" once, when the dialog is built. A
		// language change made later does not retitle a dialog that already exists.
		this.setTitle(LanguageTranslator.getString("new.changelog"));
		this.setLayout(new GridBagLayout());
		// The scroll pane is the only child, placed in the single cell at 0,0, so the values the
		// helper puts into the constraints decide whether it grows with the window. The Insets
		// give a 5-pixel margin on every side.
		this.add(this.getPanel(), Fonctions.getGridBagConstraints(0, 0, 1, 1, 1.0, 1.0, 1, GridBagConstraints.NORTHWEST, new Insets(5, 5, 5, 5)));
	}

	/**
	 * A scroll pane is needed because the HTML list is far taller than the 600-pixel window;
	 * without it the lower releases would be cut off with no way to reach them. Only the generic
	 * JComponent type is returned, because the constructor just adds it to the layout.
	 */
	private JComponent getPanel() {
		JScrollPane content = new JScrollPane();
		// The editor pane becomes the viewport's view, so the scroll bars follow its preferred
		// size as the HTML is laid out.
		content.setViewportView(this.getTextArea());
		return content;
	}

	/**
	 * Builds the JEditorPane that renders the change list. The pane is returned as a plain
	 * JComponent and is only reached through getPanel.
	 */
	private JComponent getTextArea() {
		JEditorPane text = new JEditorPane();
		// The content type has to be set before setText. setText parses the string with the
		// current editor kit, so setting it afterwards would show the raw tags as plain text
		// instead of rendering them.
		text.setContentType("text/html");
		text.setBackground(Color.white);
		// Making the pane read-only stops the user from altering the list. The text can still be
		// selected and copied.
		text.setEditable(false);
		text.setText("<html><div align=\"center\"><font face=\"Arial\" size=+1>Liste des modifications principales (disponibles selon les versions du logiciel)</font></div><br/>"
				+ "<ul style=\"list-style-type: circle\"><font face=\"Arial\" size=+1><b><u>5.0.1</u></b></font><li><font face=\"Arial\">Correction : les infractions de travail continu n'apparaissent pas.</font></li></ul><br/><hr/>"
				+ "<ul style=\"list-style-type: circle\"><font face=\"Arial\" size=+1><b><u>5.0.0</u></b></font><li><font face=\"Arial\">Ajout : int\u00e9gration des fichiers de la 2\u00e8me version de l'annexe 1C.</font></li>"
				+ "<li><font face=\"Arial\">Correction : les infractions de survitesses n'apparaissaient pas correctement.</font></li></ul><br/><hr/>"
				+ "<ul style=\"list-style-type: circle\"><font face=\"Arial\" size=+1><b><u>4.8.0</u></b></font><li><font face=\"Arial\">Ajout : param\u00e9trage du tableau de bord avec des widgets choisis parmi la liste.</font></li>"
				+ "<li><font face=\"Arial\">Ajout : rapport TICPE \u00e9ditable au mois.</font></li>"
				+ "<li><font face=\"Arial\">Ajout : calcul des vitesses sup\u00e9rieures \u00e0 90 km/h dans le fichier de vitesses instantan\u00e9es ce qui donne la possibilit\u00e9 d'avoir les survitesses de moins d'une minute (sous r\u00e9serve d'un t\u00e9l\u00e9charagement assez fr\u00e9quent du fichier vitesse du v\u00e9hicule)</font></li>"
				+ "<li><font face=\"Arial\">Correction : les insertions / retrait de carte ne sont plus dupliqu\u00e9s lorsque le conducteur ne retire pas sa carte</font></li>"
				+ "<li><font face=\"Arial\">Correction : l'enregistrement des fichiers v\u00e9hicules ne cr\u00e9\u00e9 plus de doublons dans les \u00e9talonnages.</font></li>"
				+ "</ul><br/><hr/>"
				+ "<ul style=\"list-style-type: circle\"><font face=\"Arial\" size=+1><b><u>4.5.0</u></b></font><li><font face=\"Arial\">Ajout : ajout des montants et des classes d'infractions en plus de la gravit\u00e9.</font></li>"
				+ "<li><font face=\"Arial\">Ajout : possibilit\u00e9 d'\u00e9diter le rapport d'infraction pour la soci\u00e9t\u00e9 compl\u00e8te.</font></li>"
				+ "<li><font face=\"Arial\">Ajout : contr\u00f4le des conduites sans carte en dehors de celles inscrites dans le fichier V1B.</font></li>"
				+ "<li><font face=\"Arial\">Ajout : calcul des frais selon la position du conducteur (version beta).</font></li>"
				+ "</ul><br/><hr/>"
				+ "<ul style=\"list-style-type: circle\"><font face=\"Arial\" size=+1><b><u>4.4.0</u></b></font><li><font face=\"Arial\">Ajout : module de gestion de planning.</font></li>"
				+ "<li><font face=\"Arial\">Ajout : liaison des survitesses \u00e0 un conducteur lorsqu'il y a une conduite sans carte.</font></li>"
				+ "<li><font face=\"Arial\">Correction : le recalcul d'infraction pour un conducteur masquait les autres infractions.</font></li>"
				+ "</ul><br/><hr/>"
				+ "<ul style=\"list-style-type: circle\"><font face=\"Arial\" size=+1><b><u>4.3.0</u></b></font><li><font face=\"Arial\">Ajout : int\u00e9gration des positions issues des fichiers carte conducteur de g\u00e9n\u00e9ration 2 (elles seront affich\u00e9es sur l'interface TIMS dans le futur).</font></li>"
				+ "<li><font face=\"Arial\">Ajout : possibilit\u00e9 d'attribuer automatiquement un frais selon une cat\u00e9gorie de conducteur.</font></li>"
				+ "<li><font face=\"Arial\">Ajout : ajout du rapport \"r\u00e9capitulatif des infractions\".</font></li>"
				+ "<li><font face=\"Arial\">Ajout : ajout du champ \"dernier t\u00e9l\u00e9chargement\" dans l'export des v\u00e9hicules et des conducteurs.</font></li>"
				+ "<li><font face=\"Arial\">Correction : raffraichissement du tableau de bord lors de la lecture d'un fichier carte.</font></li>"
				+ "</ul><br/><hr/>"
				+ "<ul style=\"list-style-type: circle\"><font face=\"Arial\" size=+1><b><u>4.1.3</u></b></font><li><font face=\"Arial\">Ajout : Module d'export des documents associ\u00e9s aux fiches conducteurs/v\u00e9hicules et obligations/interventions.</font></li>"
				+ "</ul><br/><hr/>"
				+ "<ul style=\"list-style-type: circle\"><font face=\"Arial\" size=+1><b><u>4.1.2</u></b></font><li><font face=\"Arial\">Correction : La lecture des tachygraphes de g\u00e9n\u00e9ration 2 n'int\u00e8gre pas les sessions.</font></li>"
				+ "<li><font face=\"Arial\">Correction : La 2\u00e8me lecture d'un tachygraphe de 2\u00e8me g\u00e9n\u00e9ration ne fonctionne pas.</font></li>"
				+ "<li><font face=\"Arial\">Correction : La lecture d'une carte conducteur de 2\u00e8me g\u00e9n\u00e9ration n'enregistre pas les lieux.</font></li>"
				+ "</ul><br/><hr/>"
				+ "<ul style=\"list-style-type: circle\"><font face=\"Arial\" size=+1><b><u>4.1.0</u></b></font><li><font face=\"Arial\">Correction : Rechargement de la liste des v\u00e9hicules et conducteurs apr\u00e8s lecture d\u2019un fichier sans les archives.</font></li>"
				+ "<li><font face=\"Arial\">Correction : la version TIMS Stockage ne g\u00e9n\u00e8re plus de conflit.</font></li>"
				+ "<li><font face=\"Arial\">Correction : l\u2019aper\u00e7u du contenu d\u2019une date n\u2019affichait pas les bonnes dates.</font></li>"
				+ "<li><font face=\"Arial\">Correction : reprise de l\u2019int\u00e9gration des activit\u00e9s d\u2019un tachygraphe issues des fichiers V1B pour \u00e9viter les doublons.</font></li>"
				+ "<li><font face=\"Arial\">Correction : affichage des insertions/retraits de carte sur le graphe d\u2019activit\u00e9 du v\u00e9hicule m\u00eame lorsqu\u2019il d\u00e9passe la semaine d\u2019affichage.</font></li>"
				+ "<li><font face=\"Arial\">Correction : le rapport personnalis\u00e9 de service plantait lorsqu'un type de contrat \u00e9tait absent.</font></li>"
				+ "<li><font face=\"Arial\">Modification : changement du syst\u00e8me de renouv\u00e8lement de la carte dans TIMS. Il est obligatoire, lors d\u2019un renouv\u00e8lement, de lire l\u2019ancienne carte \u00e0 la date de l\u2019expiration (ou une date ult\u00e9rieure) pour \u00e9viter de perdre des activit\u00e9s.</font></li>"
				+ "<li><font face=\"Arial\">Modification : l\u2019int\u00e9gration des donn\u00e9es tachygraphes r\u00e9cup\u00e8re automatiquement les donn\u00e9es plus anciennes et ne demande plus \u00e0 l\u2019utilisateur.</font></li>"
				+ "<li><font face=\"Arial\">Am\u00e9lioration : message clarifi\u00e9 en cas de probl\u00e8me de date sur les fichiers cartes /v\u00e9hicules.</font></li>"
				+ "<li><font face=\"Arial\">Am\u00e9lioration : une barre de progression s'affiche pour la g\u00e9n\u00e9ration des rapports personnalis\u00e9s.</font></li>"
				+ "<li><font face=\"Arial\">Am\u00e9lioration : ajout de l\u2019historique des montants de frais avec date d\u2019entr\u00e9e en vigueur.</font></li>"
				+ "<li><font face=\"Arial\">Am\u00e9lioration : le rapport de modification est condens\u00e9 sur une seule page.</font></li>"
				+ "<li><font face=\"Arial\">Am\u00e9lioration : possibilit\u00e9 de cr\u00e9er un profil conducteur pour qu\u2019ils lisent leur carte directement dans TIMS.</font></li>"
				+ "<li><font face=\"Arial\">Am\u00e9lioration : acquisition des donn\u00e9es des cartes de g\u00e9n\u00e9ration 2 selon le protocole de g\u00e9n\u00e9ration 2.</font></li>"
				+ "<li><font face=\"Arial\">Am\u00e9lioration : int\u00e9gration des donn\u00e9es issues des tachygraphe de g\u00e9n\u00e9ration 2.</font></li>"
				+ "<li><font face=\"Arial\">Ajout : export des listes v\u00e9hicules et conducteurs \u00e0 partir de l\u2019\u00e9cran principal.</font></li>"
				+ "</ul><br/><hr/>"
				+ "<ul style=\"list-style-type: circle\"><font face=\"Arial\" size=+1><b><u>4.0.5</u></b></font><li><font face=\"Arial\">Ajout : possibilit\u00e9 de renseigner manuellement une date d'expiration pour une obligation salari\u00e9.</font></li>"
				+ "<li><font face=\"Arial\">Am\u00e9lioration : le champ de recherche reconnait aussi les matricules.</font></li>"
				+ "<li><font face=\"Arial\">Correction : r\u00e9cup\u00e9ration des sources de donn\u00e9es lors d'une modification.</font></li>"
				+ "<li><font face=\"Arial\">Correction : un bug sur la librairie de g\u00e9n\u00e9ration des rapports causait des soucis lors de l'impression en mode paysage.</font></li>"
				+ "<li><font face=\"Arial\">Correction : la fonction de modification de journ\u00e9e comportait un bug qui d\u00e9sordonnait les activit\u00e9s et pouvait fausser le cumul des heures.</font></li>"
				+ "<li><font face=\"Arial\">Correction : les infractions hebdomadaires n'apparaissaient pas dans certains cas.</font></li>"
				+ "</ul><br/><hr/>"
				+ "<ul style=\"list-style-type: circle\"><font face=\"Arial\" size=+1><b><u>4.0.0</u></b></font><li><font face=\"Arial\">Modification : la s\u00e9curit\u00e9 de la connexion \u00e0 la base de donn\u00e9es a \u00e9t\u00e9 am\u00e9lior\u00e9e.</font></li>"
				+ "<li><font face=\"Arial\">Am\u00e9lioration : le kilom\u00e9trage par service est calcul\u00e9 selon une moyenne kilom\u00e9trique ce qui permet de gagner en fiabilit\u00e9.</font></li>"
				+ "<li><font face=\"Arial\">Am\u00e9lioration : la largeur des colonnes est adapt\u00e9e selon le nombre de colonnes sur un rapport excel.</font></li>"
				+ "<li><font face=\"Arial\">Ajout : test de validation sur une version ios.</font></li>"
				+ "</ul><br/><hr/>"
				+ "<ul style=\"list-style-type: circle\"><font face=\"Arial\" size=+1><b><u>3.12.0</u></b></font><li><font face=\"Arial\">Correction : Gestion des doublons dans les documents associ\u00e9s.</font></li>"
				+ "<li><font face=\"Arial\">Modification : changement du module de lecture de carte, compatibilit\u00e9 avec java 64 bits.</font></li>"
				+ "<li><font face=\"Arial\">Am\u00e9lioration : Message clair en cas de probl\u00e8me de date sur les fichiers cartes /v\u00e9hicules.</font></li>"
				+ "<li><font face=\"Arial\">Am\u00e9lioration : ajout de l\u2019historique des montants de frais avec date d\u2019entr\u00e9e en vigueur.</font></li>"
				+ "<li><font face=\"Arial\">Am\u00e9lioration : le rapport de modification est condens\u00e9 sur une seule page.</font></li>"
				+ "<li><font face=\"Arial\">Am\u00e9lioration : possibilit\u00e9 de cr\u00e9er un profil conducteur pour qu\u2019ils lisent leur carte directement dans TIMS.</font></li>"
				+ "<li><font face=\"Arial\">Am\u00e9lioration : acquisition des donn\u00e9es des cartes de g\u00e9n\u00e9ration 2 selon le protocole de g\u00e9n\u00e9ration 2.</font></li>"
				+ "<li><font face=\"Arial\">Am\u00e9lioration : int\u00e9gration des donn\u00e9es issues des tachygraphe de g\u00e9n\u00e9ration 2.</font></li>"
				+ "<li><font face=\"Arial\">Ajout : test de validation sur un apple.</font></li>"
				+ "</ul><br/><hr/>"
				+ "<ul style=\"list-style-type: circle\"><font face=\"Arial\" size=+1><b><u>3.11.2</u></b></font><li><font face=\"Arial\">Ajout de la suppression des obligations salari\u00e9s et des interventions v\u00e9hicule</font></li></ul><br/><hr/>"
				+ "<ul style=\"list-style-type: circle\"><font face=\"Arial\" size=+1><b><u>3.11.0</u></b></font><li><font face=\"Arial\">R\u00e9cup\u00e9ration des informations de version du chronotachygraphe (elles seront rajout\u00e9es dans la fiche v\u00e9hicule ult\u00e9rieurement)</font></li></ul><br/><hr/>"
				+ "<ul style=\"list-style-type: circle\"><font face=\"Arial\" size=+1><b><u>3.10.0</u></b></font><li><font face=\"Arial\">Impression journali\u00e8re via la graphe d'activit\u00e9</font></li><li><font face=\"Arial\">Les interventions planifi\u00e9es apparaissent dans les \u00e9tats de validit\u00e9</font></li></ul><br/><hr/>"
				+ "<ul style=\"list-style-type: circle\"><font face=\"Arial\" size=+1><b><u>3.9.4</u></b></font><li><font face=\"Arial\">Correction - R\u00e9solution du probl\u00e8me de compatibilit\u00e9 avec java 8u91</font></li></ul><br/><hr/>"
				+ "<ul style=\"list-style-type: circle\"><font face=\"Arial\" size=+1><b><u>3.9.0</u></b></font><li><font face=\"Arial\">R\u00e9cup\u00e9ration des donn\u00e9es manquantes sur les fichiers v\u00e9hicules</font></li><li><font face=\"Arial\">Ajout d'un module d'int\u00e9gration rapide des frais depuis le graphe d'exploitation</font></li><li><font face=\"Arial\">Module de calcul des p\u00e9nibilit\u00e9</font></li></ul><br/><hr/>"
				+ "<ul style=\"list-style-type: circle\"><font face=\"Arial\" size=+1><b><u>3.7.0</u></b></font><li><font face=\"Arial\">Ajout d'une alerte lors de l'utilisation d'un v\u00e9hicule non connu dans la base</font></li><li><font face=\"Arial\">Ajout d'un module de messagerie \u00e0 destination des utilisateurs TIMS</font></li></ul><br/><hr/>"
				+ "<ul style=\"list-style-type: circle\"><font face=\"Arial\" size=+1><b><u>3.7.0</u></b></font><li><font face=\"Arial\">Possiblit\u00e9 d'ajouter les absences depuis le tableau global d'agence (version RH)</font></li><li><font face=\"Arial\">Ajout s\u00e9lection rapide des v\u00e9hicules utilis\u00e9s</font></li><li><font face=\"Arial\">Ajout des crit\u00e8res de p\u00e9nibilit\u00e9 (en d\u00e9veloppement)</font></li></ul><br/><hr/>"
				+ "<ul style=\"list-style-type: circle\"><font face=\"Arial\" size=+1><b><u>3.6.7</u></b></font><li><font face=\"Arial\">Ajout du rapport de synth\u00e8se global d'activit\u00e9 (BETA)</font></li><li><font face=\"Arial\">Ajout de la fonctionnalit\u00e9 \"pi\u00e8ces jointes\" pour les fiches conducteurs et obligations salari\u00e9s</font></li></ul><br/><hr/>"
				+ "<ul style=\"list-style-type: circle\"><font face=\"Arial\" size=+1><b><u>3.6.0</u></b></font><li><font face=\"Arial\">Ajout indicateur d'analyse de consommation</font></li><li><font face=\"Arial\">Ajout d'un champ de recherche de conducteurs et v\u00e9hicules</font></li><li><font face=\"Arial\">Ajout de la possibilit\u00e9 de renseigner l'auteur d'une conduite sans carte dans la partie v\u00e9hicule</font></li><li><font face=\"Arial\">Ajout des infractions issues des v\u00e9hicules sur le rapport des conducteurs</font></li><li><font face=\"Arial\">Rapport de km v\u00e9hicule pour la TIPP</font></li></ul><br/><hr/>"
				+ "<ul style=\"list-style-type: circle\"><font face=\"Arial\" size=+1><b><u>3.5.1</u></b></font><li><font face=\"Arial\">Gestion des consommations de carburant & alertes de surconsommation</font></li></ul><br/><hr/>"
				+ "<ul style=\"list-style-type: circle\"><font face=\"Arial\" size=+1><b><u>3.5.0</u></b></font><li><font face=\"Arial\">Gestion des obligations salari\u00e9s conducteur</font></li><li><font face=\"Arial\">Gestion des accidents</font></li><li><font face=\"Arial\">Recalcul automatique des infractions lors de la lecture de donn\u00e9es</font></li><li><font face=\"Arial\">Import de tourn\u00e9es et statistiques</font></li></ul><br/><hr/>"
				+ "<ul style=\"list-style-type: circle\"><font face=\"Arial\" size=+1><b><u>3.4.0</u></b></font><li><font face=\"Arial\">Gestion des interventions avec possibilit\u00e9 de suivi des \u00e9thylotests</font></li><li><font face=\"Arial\">Alertes mails automatiques pour le suivi des t\u00e9l\u00e9chargements et des infractions</font></li><li><font face=\"Arial\">Import de donn\u00e9es depuis l'informatique embarqu\u00e9e</font></li><li><font face=\"Arial\">Rapport de suivi des v\u00e9hicules de location</font></li><li><font face=\"Arial\">Traitement des infractions v\u00e9hicules</font></li><li><font face=\"Arial\">Tableau de suivi du renouvellement des cartes sur le tableau de bord</font></li><li><font face=\"Arial\">Rapport de renouvellement des cartes compatible avec la fonctionnalit\u00e9 d\u2019import de chronoservices</font></li></ul><br/><hr/>"
				+ "<ul style=\"list-style-type: circle\"><font face=\"Arial\" size=+1><b><u>3.3.0</u></b></font><li><font face=\"Arial\">Affichage des sessions UEV</font></li><li><font face=\"Arial\">Ajout du seuil r\u00e9duit pour l'infraction de travail journalier</font></li><li><font face=\"Arial\">Ajout module de validation des frais</font></li></ul></html>");
		// After setText the caret sits at the end of the document, so the scroll pane would open
		// scrolled to the bottom, at the oldest release. Moving the caret to 0 makes it open at
		// the top, with the heading and newest entries in view.
		text.setCaretPosition(0);
		return text;
	}
}
