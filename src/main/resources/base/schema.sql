-- Tables de l'application, avec les colonnes que nomment ses requêtes (dates AAAAMMJJ, heures HHMMSSmmm)
CREATE TABLE Employe (
	IDEmploye INTEGER PRIMARY KEY,
	NumMatricule TEXT,
	Nom TEXT,
	Prenom TEXT,
	coordGPS TEXT,
	Zone TEXT,
	Tél TEXT,
	Adresse TEXT
);
CREATE TABLE Agent (
	IDAgent INTEGER PRIMARY KEY,
	Nom TEXT,
	Prenom TEXT,
	Prenom_Nom TEXT
);
CREATE TABLE Arrivee (
	IDArrivee INTEGER PRIMARY KEY,
	HeureArrivee TEXT
);
CREATE TABLE ItineraireArrivee (
	IDItineraireArrivee INTEGER PRIMARY KEY,
	DateItinairaire TEXT,
	IDArrivee INTEGER,
	IDEmploye INTEGER,
	Ordre INTEGER,
	IDVehicule INTEGER,
	IDSite INTEGER,
	HPrevRamassage TEXT,
	IDAgent INTEGER,
	instructions TEXT
);
CREATE TABLE Trajet (
	IDTrajet INTEGER PRIMARY KEY,
	Date TEXT,
	IDSite INTEGER,
	IDAgent INTEGER,
	Type INTEGER,
	HeureDepart TEXT,
	HeureArrivee TEXT,
	Observation TEXT
);
