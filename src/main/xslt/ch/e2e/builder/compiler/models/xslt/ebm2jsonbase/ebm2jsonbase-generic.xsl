<?xml version="1.0" encoding="UTF-8"?>
<!-- models-final.xml to Bridge Base.json: the base packages nested, with their elements -->
<xsl:stylesheet version="3.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
	xmlns:map="http://www.w3.org/2005/xpath-functions/map" xmlns:ebm="http://e2e.ch/bridge/models" xmlns:e="urn:ebm2xmi">

	<xsl:import href="../ebm2xmi.xsl"/>
	<xsl:output method="json" indent="yes"/>
	<xsl:variable name="kinds" select="map { 'package': 'packages', 'class': 'classes', 'enumeration': 'enumerations',
		'primitiveType': 'primitiveTypes', 'signal': 'signals', 'component': 'components', 'artifact': 'artifacts' }"/>

	<xsl:template match="/">
		<xsl:sequence select="map { 'packages': array { ebm:models/ebm:package ! e:json(.) } }"/>
	</xsl:template>

	<xsl:function name="e:json" as="map(*)">
		<xsl:param name="el" as="element()"/>
		<xsl:sequence select="map:merge((
			map { 'name': string($el/@name), 'ebmId': string($el/@ebm:id) },
			for $kind in map:keys($kinds) return
				if ($el/*[local-name() = $kind]) then map { $kinds($kind): array { $el/*[local-name() = $kind] ! e:json(.) } } else (),
			if ($el/ebm:property) then map { 'properties': array { $el/ebm:property ! e:typed(.) } } else (),
			if ($el/ebm:operation) then map { 'operations': array { $el/ebm:operation ! map { 'name': string(@name),
				'parameters': array { ebm:parameter ! map:put(e:typed(.), 'direction', string((@direction, 'in')[1])) } } } } else (),
			if ($el/ownedLiteral) then map { 'literals': array { $el/ownedLiteral/string(@name) } } else ()))"/>
	</xsl:function>
</xsl:stylesheet>
