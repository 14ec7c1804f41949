package fr.pcsoft.wdjava.database.hf;

/**
 * Contexte de base de données d'un thread.
 */
public interface DatabaseContext
{
}
