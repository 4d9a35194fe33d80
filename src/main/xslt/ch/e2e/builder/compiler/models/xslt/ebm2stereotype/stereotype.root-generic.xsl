<?xml version="1.0" encoding="UTF-8"?>
<!-- models-final.xml to stereotypes.json: every stereotype with its metaclasses, parents and properties -->
<xsl:stylesheet version="3.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
	xmlns:map="http://www.w3.org/2005/xpath-functions/map" xmlns:ebm="http://e2e.ch/bridge/models" xmlns:e="urn:ebm2xmi">

	<xsl:import href="../ebm2xmi.xsl"/>
	<xsl:output method="json" indent="yes"/>

	<xsl:template match="/">
		<xsl:sequence select="array { //ebm:stereotype ! map {
			'name': string(@name),
			'ebmId': string(@ebm:id),
			'metaClasses': array { ebm:metaClass/substring-after(@href, '#') },
			'parents': array { generalization/general ! e:typeName(.) },
			'isAbstract': isAbstract = 'true',
			'properties': array { ebm:property ! map:put(e:typed(.), 'defaultValue', defaultValue/@value/string()) } } }"/>
	</xsl:template>
</xsl:stylesheet>
