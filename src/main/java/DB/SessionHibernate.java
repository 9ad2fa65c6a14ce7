/*
 * Builds Hibernate SessionFactory objects for the embedded Derby database DBCLICMD.
 * getSessionFactory is the lazy entry point: it keeps one factory in the static sessionFactory and
 * builds it through HapMap, which sets the connection and the seven annotated entity classes in
 * code. SessionXML reads an XML configuration instead and keeps its result in the separate static
 * factory. Properties and buildSessionFactory build factories with other settings.
 */
package DB;

import DB.ORM.Ans;
import DB.ORM.Datos_m;
import DB.ORM.Estaciones;
import DB.ORM.Estado;
import DB.ORM.Indices;
import DB.ORM.Meses;
import DB.ORM.Pais;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.hibernate.HibernateException;
import org.hibernate.SessionFactory;
import org.hibernate.boot.Metadata;
import org.hibernate.boot.MetadataSources;
import org.hibernate.boot.registry.StandardServiceRegistry;
import org.hibernate.boot.registry.StandardServiceRegistryBuilder;
import org.hibernate.cfg.Configuration;
import org.hibernate.service.ServiceRegistry;

public class SessionHibernate
{
    /**
     * Set only by SessionXML, independent of sessionFactory.
     */
    private static SessionFactory factory;
    /**
     * Shared by Properties, HapMap and getSessionFactory. Once it is non-null, getSessionFactory
     * returns it without rebuilding.
     */
    private static SessionFactory sessionFactory;

    public SessionFactory SessionXML()
    {
        try {
            // configure() with no argument reads hibernate.cfg.xml from the classpath root. Every
            // call builds a new factory and replaces the one held in factory.
            factory = new Configuration().configure().buildSessionFactory();

            return factory;
        } catch (Throwable e) {
            System.err.println("Failed to create sessionFactory object." + e);
            // Any failure, errors included, reaches the caller as ExceptionInInitializerError
            // rather than a checked exception.
            throw new ExceptionInInitializerError(e);
        }
    }

    private SessionFactory Properties()
    {
        try
        {
            Configuration configuration = new Configuration();

            Properties settings = new Properties();
            settings.put("hibernate.connection.driver_class", "org.apache.derby.jdbc.EmbeddedDriver");

            // The path is relative to the working directory, the same place Conexion_derby opens
            // DBCLICMD, so both use the same database files.
            settings.put("hibernate.connection.url", "jdbc:derby:./DBCLICMD;create=true");
            settings.put("hibernate.dialect", "org.hibernate.dialect.DerbyDialect");
            // With update, Hibernate adds missing tables and columns for the registered entities
            // when the factory is built.
            settings.put("hibernate.hbm2ddl.auto", "update");
            // Size of Hibernate's built-in connection pool.
            settings.put("hibernate.connection.pool_size", "1");
            settings.put("hibernate.default_schema", "APP");
            settings.put("hibernate.show_sql", "false");
            settings.put("hibernate.current_session_context_class", "thread");
            settings.put("hibernate.jdbc.batch_size", "50");
            settings.put("hibernate.cache.provider_configuration_file_resource_path", "org.hibernate.cache.NoCacheProvider");

            configuration.setProperties(settings);
            configuration.addAnnotatedClass(Estaciones.class);
            configuration.addAnnotatedClass(Estado.class);
            configuration.addAnnotatedClass(Datos_m.class);
            configuration.addAnnotatedClass(Pais.class);
            configuration.addAnnotatedClass(Ans.class);
            configuration.addAnnotatedClass(Meses.class);
            configuration.addAnnotatedClass(Indices.class);

            // The registry is built from the same properties the configuration holds.
            ServiceRegistry serviceRegistry = new StandardServiceRegistryBuilder().applySettings(configuration.getProperties()).build();

            sessionFactory = configuration.buildSessionFactory(serviceRegistry);
        }
        catch (HibernateException e) {
            e.printStackTrace();
        }
        // On HibernateException this returns whatever sessionFactory already held.
        return sessionFactory;
    }

    /**
     * Has no hbm2ddl setting; the tables come from Conexion_derby, which creates them in a new
     * database. On HibernateException the stack trace is printed and the previous value is
     * returned, which is null on first use.
     */
    private SessionFactory HapMap()
    {
        StandardServiceRegistry registry = null;
        try
        {
            // Conexion_derby opens this same database first and creates the tables of a new one.
            try (Connection c = new Conexion_derby().conectar()) {
            }

            // A fresh registry is built on every call, and the seven entity classes are then
            // registered on MetadataSources.
            StandardServiceRegistryBuilder registryBuilder = new StandardServiceRegistryBuilder();

            Map<String, String> settings = new HashMap<>();
            settings.put("hibernate.connection.driver_class", "org.apache.derby.jdbc.EmbeddedDriver");

            settings.put("hibernate.connection.url", "jdbc:derby:./DBCLICMD;create=true");
            // Derby 10.5 dialect, unlike the generic Derby dialect used in Properties.
            settings.put("hibernate.dialect", "org.hibernate.dialect.DerbyTenFiveDialect");

            // Two pooled connections, where Properties uses one.
            settings.put("hibernate.connection.pool_size", "2");
            settings.put("hibernate.default_schema", "APP");
            settings.put("hibernate.show_sql", "false");
            settings.put("hibernate.current_session_context_class", "thread");
            settings.put("hibernate.jdbc.batch_size", "50");
            settings.put("cache.provider_class", "org.hibernate.cache.NoCacheProvider");

            registryBuilder.applySettings(settings);

            registry = registryBuilder.build();

            MetadataSources sources = new MetadataSources(registry).addAnnotatedClass(Estaciones.class).addAnnotatedClass(Estado.class).addAnnotatedClass(Datos_m.class).addAnnotatedClass(Pais.class).addAnnotatedClass(Ans.class).addAnnotatedClass(Meses.class).addAnnotatedClass(Indices.class);

            Metadata metadata = sources.buildMetadata();

            sessionFactory = metadata.buildSessionFactory();
        }
        catch (HibernateException | SQLException e) {
            e.printStackTrace();
        }
        return sessionFactory;
    }

    private SessionFactory buildSessionFactory() {
        try {
            // Reads hibernate-annotation.cfg.xml from the classpath. No classes are added in code,
            // so that file must list the mappings.
            ServiceRegistry serviceRegistry = new StandardServiceRegistryBuilder().configure("hibernate-annotation.cfg.xml").build();

            Metadata metadata = new MetadataSources(serviceRegistry).getMetadataBuilder().build();

            // This local variable shadows the static field, so the factory is returned but never
            // stored.
            SessionFactory sessionFactory = metadata.getSessionFactoryBuilder().build();
            return sessionFactory;
        }
        catch (Throwable e) {
            System.err.println("Failed to create sessionFactory object." + e);
            throw new ExceptionInInitializerError(e);
        }
    }

    public SessionFactory getSessionFactory()
    {
        // Checked on every call, so if HapMap left the field null, the next call tries again.
        if (sessionFactory == null) {
            sessionFactory = HapMap();
        }
        return sessionFactory;
    }
}
